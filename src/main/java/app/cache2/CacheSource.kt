/*
 * Declares a closeable cache entry that yields a buffered okio source and an optional snapshot
 * handle.
 */
package app.cache2

import java.io.Closeable
import java.io.IOException

import okio.BufferedSource

sealed class CacheSource : Closeable {
    abstract class Snapshot

    @Throws(IOException::class)
    abstract fun source(): BufferedSource

    abstract fun snapshot(): Snapshot?
}
