package app.time

import config.ServerTime
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Provides time synchronization and current time for the app.
 */
internal interface TimeSource {
    /**
     * Emits the synced server time in seconds on every sync.
     */
    val events: MutableSharedFlow<Long>

    /**
     * Called when server time is synced. Stores it and emits it in seconds.
     *
     * @param serverTimeMillis Server time in millis since epoch.
     */
    suspend fun syncTime(serverTimeMillis: Long)

    /**
     * Returns the derived current server time in seconds, with a flag saying whether the
     * derivation can be trusted.
     */
    fun currentTime(): ServerTime
}
