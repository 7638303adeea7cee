/*
 * Sealed base of an optional value: either Some with a value or None.
 */
package preferences

internal sealed class Option<out T>
