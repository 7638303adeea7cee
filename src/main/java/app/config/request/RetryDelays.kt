package app.config.request

/**
 * Retry delays in seconds.
 */
object RetryDelays {
    /**
     * Each entry is one retry, and the count of entries sets the maximum number of retries.
     */
    val DELAYS = intArrayOf(30, 30, 30, 30)
}
