/*
 * Pairs a millisecond time with a foreground flag; toString prints both.
 */
package apptime

internal data class AppTimeState(
    val currentTimeMillis: Long,
    val isForeground: Boolean
) {
    override fun toString(): String =
        "State(currentTimeMillis=$currentTimeMillis, isForeground=$isForeground)"
}
