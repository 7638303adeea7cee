package com.moloco.sdk.internal

/**
 * Upper-case hex digits used by [toHex].
 */
private val HEX_ARRAY = "0123456789ABCDEF".toCharArray()

/**
 * The byte array in hex string, e.g. 48656C6C6F20576F726C64
 */
internal fun ByteArray.toHex(): String {
    // Two hex digits per byte. An empty array gives an empty string.
    val hexChars = CharArray(size * 2)
    for (j in indices) {
        // The mask turns a negative byte into 0..255. For example, -1 becomes 255, which is "FF".
        val v = this[j].toInt() and 0xFF
        hexChars[j * 2] = HEX_ARRAY[v ushr 4]
        hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
    }
    return String(hexChars)
}
