package evlano

import java.io.IOException

/**
 * Thrown when a snapshot can't be decoded: wrong magic, unsupported version, an unknown type tag,
 * an out-of-range length or count, or an overlong varint.
 */
internal class StorageException(message: String) : IOException(message)
