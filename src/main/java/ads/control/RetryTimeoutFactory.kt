/*
 * Builds RetryTimeout instances that share one connection manager and tracker; an empty
 * retryStrategy makes the RetryTimeout constructor throw IllegalArgumentException.
 */
package ads.control

import app.ads.utils.AdApplicationTracker
import network2.ConnectionManager

class RetryTimeoutFactory(
    private val connectionManager: ConnectionManager,
    private val settings: AdApplicationTracker
) {

    fun createRetryTimeout(retryStrategy: List<Long>): RetryTimeout =
        RetryTimeout(
            strategy = retryStrategy,
            connectionManager = connectionManager,
            settings = settings
        )

}
