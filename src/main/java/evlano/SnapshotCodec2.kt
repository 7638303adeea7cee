package evlano

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.zip.CRC32

/**
 * Chunk format. File layout:
 *
 *   [MAGIC 4][VERSION 1][BASE_TS 8] ( [LEN 4][CRC 4][PAYLOAD LEN] )*
 *
 * A record's PAYLOAD is:
 *   [full flag 1]      0 clears the table first
 *   [putCount]  (key, value) pairs
 *   [delCount]  keys
 *
 * LEN is bounds-checked on read; reading stops at the first invalid record.
 * Records are applied in order; the clear flag clears the table before puts apply.
 */
internal object SnapshotCodec2 {
    val MAGIC = byteArrayOf(0x45, 0x53, 0x57, 0x31) // E, S, W, 1
    fun serialize(transaction: Transaction): ByteArray {
        val payloadBytes = ByteArrayOutputStream().also { bos ->
            DataOutputStream(bos).let { data ->
                // 1. Clear
                data.writeByte(if (transaction.clear) 0 else 1)
                // 2. Puts
                val effectivePuts = transaction.puts
                // The counts are varints; a record always has at least the flag byte and both
                // counts.
                SnapshotCodec.writeVarint(effectivePuts.size, data)
                effectivePuts.forEach { (key, value) ->
                    SnapshotCodec.writeString(data, key)
                    SnapshotCodec.writeValue(data, value)
                }

                // 3. Removes
                val effectiveRemoves = transaction.removes
                SnapshotCodec.writeVarint(effectiveRemoves.size, data)
                effectiveRemoves.forEach { k -> SnapshotCodec.writeString(data, k) }

                data.flush()
            }
        }.toByteArray()

        // The CRC covers only the payload, not LEN. The reader recomputes it the same way, so the
        // signed Int comparison matches.
        val crc32 = CRC32().apply { update(payloadBytes) }.value.toInt()

        // The 8 extra bytes are the LEN and CRC ints written ahead of the payload.
        return ByteArrayOutputStream(8 + payloadBytes.size).also { bos ->
            DataOutputStream(bos).let { data ->
                data.writeInt(payloadBytes.size)    // [LEN 4]
                data.writeInt(crc32)    // [CRC 4]
                data.write(payloadBytes) // [PAYLOAD LEN]
                data.flush()
            }
        }.toByteArray()
    }

    fun createHeader(baseTimestamp: Long): ByteArray {
        // 13 = 4 magic + 1 version + 8 timestamp bytes.
        return ByteArrayOutputStream(13).also { bos ->
            DataOutputStream(bos).let { data ->
                data.write(MAGIC) // 4 bytes
                data.writeByte(1) // 1 byte - VERSION
                data.writeLong(baseTimestamp) // 8 bytes
                data.flush()
            }
        }.toByteArray()
    }

    /**
     * The record is applied in place in this order: clear, puts, removes. A key both put and
     * removed in one record ends up absent.
     */
    fun applyDiff(data: ByteArray, length: Int, target: MutableMap<String, StorageValue>) {
        DataInputStream(ByteArrayInputStream(data, 0, length)).let { stream ->
            val isFull = stream.readUnsignedByte() == 0
            if (isFull) target.clear()

            val putCount = SnapshotCodec.readVarint(stream)
            repeat(putCount) { target[SnapshotCodec.readString(stream)] = SnapshotCodec.readValue(stream) }

            val delCount = SnapshotCodec.readVarint(stream)
            repeat(delCount) { target.remove(SnapshotCodec.readString(stream)) }
        }
    }

    /**
     * Big-endian, matching DataOutputStream.writeInt. Needs pos + 3 < data.size.
     */
    fun readIntAt(pos: Int, data: ByteArray) =
        ((data[pos].toInt() and 0xFF) shl 24) or
                ((data[pos + 1].toInt() and 0xFF) shl 16) or
                ((data[pos + 2].toInt() and 0xFF) shl 8) or
                (data[pos + 3].toInt() and 0xFF)

    /**
     * The stream must already be past the 13-byte file header; it is not read here. Returns the
     * bytes of fully applied records, headers included. For example, payloads of 10 and 20 give
     * 38.
     */
    fun readRecords(file: BufferedInputStream, target: MutableMap<String, StorageValue>): Int {
        val header = ByteArray(8)

        var cumulativeSize = 0
        while (true) {
            var headerRead = 0
            // read may return fewer bytes than asked, so this loops until 8 bytes or end of
            // stream. A clean end gives headerRead 0.
            while (headerRead < 8) {
                val read = file.read(header, headerRead, 8 - headerRead)
                // Header is incomplete i.e. midway corruption
                if (read < 0) break
                headerRead += read
            }
            // File is complete or headers are incomplete i.e. midway corruption
            if (headerRead < 8) return cumulativeSize

            // Lengths outside 1..2^26 (64 MiB) stop reading before a buffer of that size is
            // allocated.
            val length = readIntAt(0, header)
            // Invalid length i.e. midway corruption
            if (length !in 1..(1 shl 26)) return cumulativeSize

            val expectedCrc = readIntAt(4, header)
            val payloadBytes = ByteArray(length)
            var payloadRead = 0
            while (payloadRead < length) {
                val read = file.read(payloadBytes, payloadRead, length - payloadRead)
                // Payload is incomplete i.e. midway corruption
                if (read < 0) break
                payloadRead += read
            }
            // Payload is incomplete i.e. midway corruption
            if (payloadRead < length) return cumulativeSize
            // CRC mismatch i.e. midway corruption
            if (CRC32().apply { update(payloadBytes, 0, length) }.value.toInt() != expectedCrc) return cumulativeSize
            // Applying fails i.e. midway corruption
            if (runCatching { applyDiff(payloadBytes, length, target) }.isFailure) return cumulativeSize
            // This only advances after a record has been fully applied.
            cumulativeSize += length + 8
        }
    }
}
