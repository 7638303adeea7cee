package analytics.fairfax.transport

/** Declarative retry policy shared across the transport. */
internal object RetryConfig {

    /**
     * Delays in milliseconds between retry attempts.
     * Total maximum attempts = retryDelaysMs.size + 1
     */
    val retryDelaysMs: List<Long> = listOf(1_000L, 2_000L, 4_000L)

    /**
     * HTTP status codes that are not retried.
     * Sending the same request again would hit the same error.
     * - 400 Bad Request
     * - 413 Payload Too Large
     * - 415 Unsupported Media Type
     * - 422 Unprocessable Entity
     */
    val nonRetryableStatusCodes: Set<Int> = setOf(400, 413, 415, 422)
}
