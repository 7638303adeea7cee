package app.cache3

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/**
 * A [ForwardingSink] that reports I/O failures to [onError] instead of throwing them.
 * Once a failure has happened, further writes are discarded.
 */
internal class FaultTolerantSink(
    sink: Sink,
    private val onError: (IOException) -> Unit,
) : ForwardingSink(sink) {
    /**
     * Once set, this stays true: later writes are dropped, while flush and close still reach the
     * wrapped sink.
     */
    private var failed: Boolean = false

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Skipping still consumes the bytes, as the Sink contract requires, so callers keep
            // draining their buffers after a failure.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }

    /**
     * Close is forwarded even after a failure so the wrapped sink is still released.
     */
    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }
}
