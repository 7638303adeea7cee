/*
 * Pairs a value with an on/off flag; toString prints both fields.
 */
package state

data class Setting<T : Any>(
    val isEnabled: Boolean,
    val value: T,
) {
    override fun toString(): String = "isEnabled=$isEnabled, value=$value"
}
