/*
 * Renders a bit set as a string of 1s and 0s, first bit first.
 */
package app.bitset

/**
 * Get bit string equivalent
 */
internal fun BitSet.toBitString(): String {
    if (length == 0) return ""

    val sb = StringBuilder()
    for (i in 1..length) {
        sb.append(if (get(i)) 1 else 0)
    }
    return sb.toString()
}
