package util.uuid

/**
 * [ByteArray]-oriented UUID formatter.
 */
object UuidFormatter {
    private const val HEX_DIGITS = "0123456789abcdef"

    /**
     * Encodes the given [Long] bits into the given [ByteArray] for later String representation.
     */
    fun encodeBytes(
        value: Long,
        offset: Int,
        from: Int,
        to: Int,
        buffer: ByteArray
    ) {
        // Bytes are numbered from the most significant, so byte `from` sits at shift 7 - from;
        // each byte writes two chars.
        var index = offset
        var shift = 7 - from
        val limit = 8 - to
        if (limit > shift) {
            return
        }

        loop@
        while (true) {
            // Shifting by shift * 8 brings the wanted byte down to the low eight bits.
            val bits = ((value shr (shift shl 3)) and 0xFF).toInt()
            val dual = (HEX_DIGITS[bits shr 4].code shl 8) or HEX_DIGITS[bits and 0xF].code
            buffer[index++] = (dual shr 8).toByte()
            buffer[index++] = dual.toByte()

            if (shift == limit) {
                break@loop
            }
            --shift
        }
    }

    /**
     * Throws an [IllegalArgumentException] reporting that [expected] was not found at [index].
     */
    fun throwExpected(index: Int, uuid: String, expected: String) {
        throw IllegalArgumentException("Expected $expected at index $index, but was '${uuid[index]}'")
    }
}
