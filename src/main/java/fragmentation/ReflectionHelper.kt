package fragmentation

/**
 * Reflection helpers for locating and instantiating network fragments
 */
@PublishedApi
@Suppress("NestedBlockDepth")
internal object ReflectionHelper
