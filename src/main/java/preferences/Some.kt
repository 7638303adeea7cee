/*
 * The present case of Option, holding one non-null value.
 */
package preferences

internal data class Some<out T : Any>(val value: T) : Option<T>()
