/*
 * Immutable 128-bit identifier held as two Long halves. It has unsigned ordering, value equality
 * and the 8-4-4-4-12 lowercase hex text form, written byte by byte through
 * UuidFormatter.encodeBytes. Java serialization goes through writeReplace to
 * UuidSerializationProxy, and readObject rejects any stream that bypasses the proxy.
 */
package util.uuid

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

import util.uuid.UuidFormatter.encodeBytes

/**
 * [Serializable] UUID value made of two 64-bit halves, compared as unsigned numbers.
 */
class Uuid(
    val mostSignificantBits: Long,
    val leastSignificantBits: Long
) : Comparable<Uuid>, Serializable {

    /**
     * Direct deserialization is refused, because writeReplace always emits a
     * UuidSerializationProxy, whose readResolve rebuilds the Uuid.
     */
    @Throws(InvalidObjectException::class)
    private fun readObject(stream: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    @Suppress("unused")
    private fun writeReplace(): Any {
        return UuidSerializationProxy(mostSignificantBits, leastSignificantBits)
    }

    /**
     * Halves compare as unsigned values, so a half of -1 (all bits set) sorts after 1, unlike
     * signed Long order.
     */
    override fun compareTo(other: Uuid): Int {
        return if (mostSignificantBits != other.mostSignificantBits) {
            mostSignificantBits.toULong().compareTo(other.mostSignificantBits.toULong())
        } else {
            leastSignificantBits.toULong().compareTo(other.leastSignificantBits.toULong())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return (mostSignificantBits == other.mostSignificantBits
                && leastSignificantBits == other.leastSignificantBits)
    }

    override fun hashCode(): Int {
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    override fun toString(): String {
        // This is 36 bytes: 32 hex digits plus dashes at 8, 13, 18 and 23. The byte ranges 0-4,
        // 4-6 and 6-8 of the high half fill 8, 4 and 4 digits, and ranges 0-2 and 2-8 of the low
        // half fill 4 and 12.
        val buffer = ByteArray(36)

        // Put most significant bits first
        encodeBytes(mostSignificantBits,  0, 0, 4, buffer)
        buffer[8] = '-'.code.toByte()
        encodeBytes(mostSignificantBits,  9, 4, 6, buffer)
        buffer[13] = '-'.code.toByte()
        encodeBytes(mostSignificantBits, 14, 6, 8, buffer)

        // Put least significant bits last
        buffer[18] = '-'.code.toByte()
        encodeBytes(leastSignificantBits, 19, 0, 2, buffer)
        buffer[23] = '-'.code.toByte()
        encodeBytes(leastSignificantBits, 24, 2, 8, buffer)

        // Convert ByteArray to String
        return String(buffer)
    }

    companion object {
        @JvmField
        val NIL = Uuid(0, 0)
    }

}
