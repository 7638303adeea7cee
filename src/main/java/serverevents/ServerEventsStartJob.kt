/*
 * Waits for identification, then on each new session waits for a config and, if it is enabled,
 * loads server-side events and tracks every one.
 */
package serverevents

import app.analytics.AnalyticsModule.Companion.Log as Logger
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

internal class ServerEventsStartJob(private val manager: ServerEventsManager) {

    /**
     * An error upstream is only logged and ends collection, so later sessions are then ignored.
     */
    suspend fun start() {
        // Runs before sessions are observed, so no loading starts earlier.
        manager.remoteConfig.getGoogleAdIdAsync()
        Logger.d { "[ServerEvents] identification loading completed" }

        manager.sessionTracker.sessionFlow.filter { it }.onEach {
            Logger.d { "[ServerEvents] New session started, waiting for config" }
        }
            .flatMapLatest {
                // A newer session cancels the previous wait; the replayed config lets loading
                // start at once if one was already received.
                manager.eventsFlow.asSharedFlow()
            }.onEach {
                Logger.d { "[ServerEvents] Config is received, isEnabled: ${it.isEnabled}" }
            }
            .filter { it.isEnabled }
            .onEach {
                Logger.d { "[ServerEvents] start loading server side events" }
                val events = manager.eventStore.loadServerEvents()
                Logger.d { "[ServerEvents] events received (count: ${events.size}, start sending" }
                events.forEach {
                    manager.eventSender.track(it)
                }
            }
            .catch { throwable ->
                Logger.d { "[ServerEvents] loading server side events failed: ${throwable.message}" }
            }
            .collect()
    }
}
