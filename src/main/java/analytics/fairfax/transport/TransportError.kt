/*
 * Failures the transport retries; after the last attempt, toThrowable gives the exception that
 * send returns as its failure.
 */
package analytics.fairfax.transport

import java.io.IOException

internal sealed interface TransportError {
    fun toThrowable(): Throwable

    data class HttpError(val code: Int) : TransportError {
        override fun toThrowable(): Throwable = IllegalStateException("HTTP $code")
    }

    data class NetworkError(val cause: IOException) : TransportError {
        /**
         * Returns the original IOException itself, without wrapping it.
         */
        override fun toThrowable(): Throwable = cause
    }
}
