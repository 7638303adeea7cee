/*
 * The single empty case of Option, which fits an Option of any type.
 */
package preferences

internal object None : Option<Nothing>()
