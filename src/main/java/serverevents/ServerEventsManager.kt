/*
 * Bundles what server-side event handling needs and builds a request manager from the context and
 * connection manager.
 */
package serverevents

import android.content.Context
import analytics.AnalyticsTracker
import analytics.serverevents.ServerEventsRequestManager
import app.consent2.ConsentManager
import app.session.SessionTracker
import identification.Identification
import kotlinx.coroutines.flow.MutableSharedFlow
import network2.ConnectionManager
import server.events.ServerEventsConfig

@Suppress("LongParameterList")
internal class ServerEventsManager(
    context: Context,
    connectionManager: ConnectionManager,
    consentManager: ConsentManager,
    val sessionTracker: SessionTracker,
    val remoteConfig: Identification,
    val eventSender: AnalyticsTracker
) {

    val eventStore = ServerEventsRequestManager(context, connectionManager)
    /**
     * A replay of one hands the latest config to collectors that subscribe after it was emitted.
     */
    val eventsFlow: MutableSharedFlow<ServerEventsConfig> = MutableSharedFlow(replay = 1)

    init {
        // Clearing the replay cache on a consent reset makes later subscribers wait for a fresh
        // config instead of getting the stale one.
        consentManager.observeReset().subscribe { eventsFlow.resetReplayCache() }
    }
}
