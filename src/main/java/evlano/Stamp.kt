/*
 * Holds a timestamp paired with an Int version; contains no logic.
 */
package evlano

internal class Stamp(
    val timestamp: Long,
    val version: Int,
)
