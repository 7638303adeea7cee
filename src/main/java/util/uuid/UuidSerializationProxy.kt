/*
 * Carries a Uuid's two halves through Java serialization. writeExternal and readExternal move
 * exactly two longs, high half first, and readResolve replaces the proxy with a Uuid.
 */
package util.uuid

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * [UuidSerializationProxy] implements Serialization proxy for [Uuid] instances.
 */
internal class UuidSerializationProxy(
    @JvmField var mostSignificantBits: Long = 0,
    @JvmField var leastSignificantBits: Long = 0
) : Externalizable {

    @Suppress("unused")
    private fun readResolve(): Any {
        // An all-zero pair resolves to the shared Uuid.NIL instance instead of a new object.
        return if (mostSignificantBits == 0L && leastSignificantBits == 0L) {
            Uuid.NIL
        } else {
            Uuid(mostSignificantBits, leastSignificantBits)
        }
    }

    override fun readExternal(input: ObjectInput) {
        mostSignificantBits = input.readLong()
        leastSignificantBits = input.readLong()
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSignificantBits)
        output.writeLong(leastSignificantBits)
    }

}
