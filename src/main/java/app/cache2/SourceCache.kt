/*
 * Wraps an already open buffered source as a cache entry, paired with an optional snapshot that
 * snapshot() returns unchanged. source() returns the given buffer until close(), which closes it
 * quietly and makes any later source() call fail the closed check with IllegalStateException.
 */
package app.cache2

import java.io.File
import java.io.IOException

import okio.BufferedSource
import okio.FileSystem
import okio.buffer

import okhttp3.internal.closeQuietly

class SourceCache(
    source: BufferedSource,
    cacheDirectory: File,
    private val snapshot: CacheSource.Snapshot?,
) : CacheSource() {
    private var bufferedSource: BufferedSource? = source
    private var closed = false
    init {
        // The directory is only validated and then dropped; a path that is not a directory throws
        // IllegalArgumentException.
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
    }

    private fun openSource(): BufferedSource {
        check(!closed) { "closed" }
        // There is no backing file to reopen, so this fallback always fails.
        return bufferedSource ?: FileSystem.SYSTEM.source(null!!).buffer().also {
            bufferedSource = it
        }
    }

    override fun snapshot(): Snapshot? = snapshot

    @Synchronized
    @Throws(IOException::class)
    override fun source(): BufferedSource = openSource()

    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.closeQuietly()
    }
}
