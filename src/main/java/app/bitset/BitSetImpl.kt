package app.bitset

import consent.module.ConsentModule
import java.util.logging.Level

/**
 * If length isn't multiple of 8, we should increase the size (since we can't allocate less 1 byte)
 */
class BitSetImpl(
    override val length: Int = 0, // count of available bits
    private val bytes: ByteArray = ByteArray(length / Byte.SIZE_BITS + if (length % Byte.SIZE_BITS == 0) 0 else 1)
) : BitSet {

    /**
     * Returns the backing array itself, so writes to it change this set; copy() gives an
     * independent one.
     */
    override fun getBytes(): ByteArray = bytes

    override fun copy(): BitSetImpl {
        val copyBytes = bytes.copyOf() // create a new array
        return BitSetImpl(length, copyBytes)
    }

    // NOTE: index start with 1
    fun setBit(index: Int) {
        setBitValue(index, true)
    }

    // NOTE: index start with 1
    operator fun set(index: Int, value: Boolean) = setBitValue(index, value)

    // NOTE: index start with 1
    fun setBitValue(index: Int, value: Boolean) {
        // Callers pass 1-based indexes; ix is the 0-based bit position.
        val ix = index - 1

        // check right index
        if (ix >= length) {
            ConsentModule.log(Level.SEVERE) { "Can't set bit at index=$ix, length=$length" }
            return
        }

        // Bits fill each byte from the lowest bit up: ix 9 is byteIx 1, bitIx 1, mask 0x02.
        val byteIx = ix / Byte.SIZE_BITS
        val bitIx = ix % Byte.SIZE_BITS // bit index within byte
        val prevByte: Byte = bytes[byteIx]
        // Widened to Int for the mask, then cut back to Byte; for bitIx 7 the mask 0x80 becomes a
        // negative Byte, which is expected.
        bytes[byteIx] = if (value)
            (prevByte.toInt() or (1 shl bitIx)).toByte()
        else
            (prevByte.toInt() and (1 shl bitIx).inv()).toByte()
    }

    // NOTE: index start with 1
    override operator fun get(index: Int): Boolean {
        val ix: Int = index - 1

        // check right index
        if (ix >= length) {
            ConsentModule.log(Level.SEVERE) { "Can't get bit at index=$ix, length=$length, fallback to false" }
            return false
        }

        val byteIx = ix / Byte.SIZE_BITS
        val bitIx = ix % Byte.SIZE_BITS // bit index within byte
        return ((1 shl bitIx) and bytes[byteIx].toInt()) != 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Exact class match, so a subclass never equals a BitSetImpl.
        if (BitSetImpl::class.java != other?.javaClass) return false

        other as BitSetImpl
        if (length != other.length) return false
        // Compared by content, as ByteArray equals would only compare references.
        if (!bytes.contentEquals(other.bytes)) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal sets hash alike.
        var result = length
        result = 31 * result + bytes.contentHashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Length: $length, ")
        sb.append("data: ")
        for (i in 1..length) {
            sb.append(if (get(i)) 1 else 0)
        }
        return sb.toString()
    }
}
