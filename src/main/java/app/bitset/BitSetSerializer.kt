/*
 * Stores a BitSet as one Base64 string holding a 4-byte big-endian bit count followed by the raw
 * bit bytes; deserialize reads that same layout back into a BitSetImpl.
 */
package app.bitset

import android.util.Base64
import preferences.PreferenceProperty

internal class BitSetSerializer : PreferenceProperty.Codec<BitSet> {

    override fun deserialize(bitsetStr: String): BitSet {
        val data = Base64.decode(bitsetStr, Base64.NO_WRAP)
        // read length
        val lengthBytes = data.copyOfRange(0, 4)
        // Rebuilds the bit count from the first 4 bytes, most significant first; masking each byte
        // with 0xFF stops negative bytes from sign-extending into the higher bits.
        val length: Int = ((lengthBytes[0].toInt() and 0xFF) shl 24) or
                ((lengthBytes[1].toInt() and 0xFF) shl 16) or
                ((lengthBytes[2].toInt() and 0xFF) shl 8) or
                (lengthBytes[3].toInt() and 0xFF)
        return BitSetImpl(
            length,
            data.copyOfRange(4, data.size)
        )
    }

    override fun serialize(bitSet: BitSet): String {
        // cast length to byte array
        val lengthBytes = bitSet.length.let {
            // Most significant byte first, so a length of 10 becomes 00 00 00 0A, the order
            // deserialize reads it back in.
            byteArrayOf(
                (it shr 24).toByte(),
                (it shr 16).toByte(),
                (it shr 8).toByte(),
                it.toByte()
            )
        }
        // Concatenate length and bits
        val bits: ByteArray = bitSet.getBytes()
        val size = lengthBytes.size + bits.size
        val mergedBytes = lengthBytes.copyOf(size)
        System.arraycopy(bits, 0, mergedBytes, lengthBytes.size, bits.size)

        return Base64.encodeToString(mergedBytes, Base64.NO_WRAP)
    }
}
