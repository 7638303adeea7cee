/*
 * Wraps another InputStream and passes every read, skip and close straight through to it.
 * available() reports a fixed large count until any of the three read methods returns -1, and zero
 * from then on.
 */
package app.cache2

import java.io.IOException
import java.io.InputStream

class CountingInputStream(private val source: InputStream) : InputStream() {
    // Reports a large count until the underlying stream signals its end.
    private var remaining = 1073741824

    override fun available(): Int = remaining

    @Throws(IOException::class)
    override fun close() {
        source.close()
    }

    @Throws(IOException::class)
    override fun read(): Int {
        val result = source.read()
        // Nothing resets this flag, so once the end is seen available() stays 0 even if the
        // wrapped stream could be read again.
        if (result == -1) remaining = 0
        return result
    }

    @Throws(IOException::class)
    override fun skip(n: Long) = source.skip(n)

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return source.read(b).also { if (it == -1) remaining = 0 }
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return source.read(b, off, len).also { if (it == -1) remaining = 0 }
    }
}
