package preferences

/**
 * Wraps a codec working on any value type.
 */
internal class CodecHolder(val codec: PreferenceProperty.Codec<Any>)
