/*
 * Serves a cache entry backed by a file. The first source() call opens the path through the given
 * okio FileSystem and buffers it, and later calls return that same buffer. close() closes the
 * buffer and the optional extra Closeable, ignoring their errors, and any source() call after that
 * fails its check.
 */
package app.cache2

import java.io.Closeable
import java.io.IOException

import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

import okhttp3.internal.closeQuietly

class FileSource(
    private val path: Path,
    private val fileSystem: FileSystem,
    val tag: String?,
    private val closeable: Closeable?,
) : CacheSource() {
    private var bufferedSource: BufferedSource? = null
    private var closed = false
    private fun openSource(): BufferedSource {
        check(!closed) { "closed" }
        return bufferedSource ?: fileSystem.source(path).buffer().also {
            bufferedSource = it
        }
    }

    /**
     * File entries never carry a snapshot.
     */
    override fun snapshot(): Snapshot? = null

    @Synchronized
    @Throws(IOException::class)
    override fun source(): BufferedSource = openSource()

    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.closeQuietly()
        closeable?.closeQuietly()
    }
}
