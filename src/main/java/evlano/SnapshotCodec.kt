/*
 * Encodes and decodes the snapshot format: readSnapshot and writeSnapshot handle the header and
 * entry loop, and pass each key to readString/writeString and each value to readValue/writeValue,
 * which use the varint helpers for lengths and set sizes. Reads check magic, version and counts or
 * lengths against fixed caps, throwing StorageException. Because the streams are checked streams,
 * the caller's checksum covers every byte that passes through the Data wrappers.
 */
package evlano

import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.zip.CheckedInputStream
import java.util.zip.CheckedOutputStream
import kotlin.math.min

/**
 * Binary codec for the main-snapshot file. Format:
 * - 4 bytes: magic [FileMagic.FILE_MAGIC]
 * - 1 byte:  version (1)
 * - 4 bytes: entry count (Big-Endian Int)
 * - For each entry:
 *   - varint:   key length + UTF-8 bytes
 *   - 1 byte:   type tag
 *   - value: Int/Float 4 bytes, Long 8 bytes, Boolean 1 byte; String/StringSet length-prefixed varint
 */
internal object SnapshotCodec {
    /**
     * Reads a complete snapshot from [input] into a fresh map.
     */
    fun readSnapshot(input: CheckedInputStream): LinkedHashMap<String, StorageValue> {
        val data = java.io.DataInputStream(input)
        val magic = ByteArray(4)
        data.readFully(magic)
        if (!magic.contentEquals(FileMagic.FILE_MAGIC)) throw StorageException("Bad magic: not an evlano file")
        val version = data.readUnsignedByte()
        if (version != 1) {
            throw StorageException("Unsupported format version: $version")
        }
        val count = data.readInt()
        // Caps the count at 1 shl 24 (16,777,216) and also rejects a negative Int read from a
        // corrupt header.
        if (count < 0 || count > 1 shl 24) throw StorageException("Bad entry count: $count")
        // Initial capacity is capped at 65,536, so a large count can't preallocate a huge table;
        // the map grows as entries arrive.
        val entries = LinkedHashMap<String, StorageValue>(min(count, 1 shl 16))
        repeat(count) {
            val key = readString(data)
            val value = readValue(data)
            // A duplicate key overwrites the value but keeps the earlier key's position in
            // insertion order.
            entries[key] = value
        }
        return entries
    }

    /**
     * Writes [snapshot] to [output] using the binary format.
     */
    fun writeSnapshot(output: CheckedOutputStream, snapshot: Map<String, StorageValue>) {
        val data = DataOutputStream(output)
        data.write(FileMagic.FILE_MAGIC)
        data.writeByte(1)
        // The count is taken from snapshot.size before iterating, so the map must not change while
        // it is written.
        data.writeInt(snapshot.size)
        for ((key, value) in snapshot) {
            writeString(data, key)
            writeValue(data, value)
        }
        data.flush()
    }

    fun readVarint(data: DataInputStream): Int {
        var result = 0
        var shift = 0
        // Reads up to five 7-bit groups, low group first; e.g. bytes 0xAC 0x02 give 0x2C or (2 shl
        // 7) = 44 + 256 = 300.
        while (shift < 32) {
            val b = data.readUnsignedByte()
            result = result or ((b and 0x7F) shl shift)
            if ((b and 0x80) == 0) return result
            shift += 7
        }
        // Five bytes without a terminating byte can't encode an Int.
        throw StorageException("varint too long")
    }

    fun writeVarint(value: Int, data: DataOutputStream) {
        var v = value
        // Emits the low seven bits each round and sets 0x80 while bits remain; ushr treats
        // negatives as unsigned, so -1 takes five bytes and still ends.
        while (true) {
            val byte = v and 0x7F
            v = v ushr 7
            if (v == 0) {
                data.writeByte(byte)
                return
            }
            data.writeByte(byte or 0x80)
        }
    }

    fun readString(data: DataInputStream): String {
        val len = readVarint(data)
        // The length counts UTF-8 bytes, not chars, and is capped at 1 shl 26 (64 MiB).
        if (len < 0 || len > 1 shl 26) throw StorageException("Bad string length: $len")
        val bytes = ByteArray(len)
        data.readFully(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    fun writeString(data: DataOutputStream, value: String) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        writeVarint(bytes.size, data)
        data.write(bytes)
    }

    fun readValue(data: DataInputStream): StorageValue {
        val tag = data.readUnsignedByte()
        // Tags must match writeValue's: 0 Str, 1 Int, 2 Long, 3 Float, 4 Boolean, 5 StrSet;
        // changing either side breaks existing files.
        return when (tag) {
            0 -> StorageValue.Str(readString(data))
            1 -> StorageValue.IntV(data.readInt())
            2 -> StorageValue.LongV(data.readLong())
            // Floats travel as raw IEEE bits, so NaN payloads and -0.0 round-trip exactly.
            3 -> StorageValue.FloatV(Float.fromBits(data.readInt()))
            4 -> StorageValue.BoolV(data.readBoolean())
            5 -> {
                val size = readVarint(data)
                if (size < 0 || size > 1 shl 20) throw StorageException("Bad set size: $size")
                // Each member has a presence byte: 0 means null, any other value means a string
                // follows.
                val values = LinkedHashSet<String?>(min(size, 1 shl 16))
                repeat(size) {
                    val isNull = data.readUnsignedByte()
                    values.add(if (isNull == 0) null else readString(data))
                }
                StorageValue.StrSet(values)
            }
            else -> throw StorageException("Unknown type tag: $tag")
        }
    }

    fun writeValue(data: DataOutputStream, value: StorageValue) {
        when (value) {
            is StorageValue.Str -> {
                data.writeByte(0)
                writeString(data, value.value)
            }
            is StorageValue.IntV -> {
                data.writeByte(1)
                data.writeInt(value.value)
            }
            is StorageValue.LongV -> {
                data.writeByte(2)
                data.writeLong(value.value)
            }
            is StorageValue.FloatV -> {
                data.writeByte(3)
                data.writeInt(value.value.toRawBits())
            }
            is StorageValue.BoolV -> {
                data.writeByte(4)
                data.writeBoolean(value.value)
            }
            is StorageValue.StrSet -> {
                data.writeByte(5)
                val values = value.value
                writeVarint(values.size, data)
                for (v in values) {
                    if (v == null) {
                        data.writeByte(0)
                    } else {
                        data.writeByte(1)
                        writeString(data, v)
                    }
                }
            }
        }
    }
}
