/*
 * Runs the network refresh of the event info config once for each call to start, suspending on
 * three gates in a fixed order before sending the request. Each gate is awaited only after the
 * previous one passes, so when the config is disabled start returns early without waiting for
 * network or consent. The request result goes to the same EventInfoConfig.updateFromCsv used by
 * the startup loader, with true as the flag instead of false.
 */
package analytics.csv

import androidx.compose.material.b0_2
import app.analytics.AnalyticsModule
import com.moloco.sdk.internal.http.d
import flow.AppDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import network2.ConnectionManager
import network2.SendRequestAction
import java.util.logging.Level

/**
 * Waits until config updates are enabled, the network is connected and consent is given,
 * then requests the event info config and applies it.
 */
class ConfigUpdatesJob(
    private val helper: EventInfoConfig,
    private val connectivity: ConnectionManager
) {

    suspend fun start() {
        logFine("[EventInfoConfig] Session started")
        logFine("[EventInfoConfig] Waiting for config...")
        if (!helper.configJob.first()) {
            logInfo("[EventInfoConfig] CSV loading disabled by configuration, skip")
            return
        }
        logFine("[EventInfoConfig] config OK")

        logFine("[EventInfoConfig] Waiting for network...")
        // Suspends until the connection flow emits true; a false value keeps it waiting rather
        // than failing.
        connectivity.observeConnected().first { it }
        logFine("[EventInfoConfig] network OK")

        logFine("[EventInfoConfig] Waiting for consent...")
        helper.tracker.consentReady().await()
        logFine("[EventInfoConfig] consent OK")

        runCatching {
            logFine("[EventInfoConfig] All conditions met: starting config request")
            val eventInfoStore = helper.eventInfoStore
            // Errors from the request or its parsing are logged below and not rethrown, so start
            // returns normally after a failed request.
            withContext(
                AppDispatchers.io,
                SendRequestAction(
                    connectionManager = eventInfoStore.connectionManager,
                    bodyConfigurer = d(1, helper.store.requestParameter(), eventInfoStore),
                    responseParser = b0_2(eventInfoStore, 1)
                )
            )
        }.onSuccess { csv ->
            logInfo("[EventInfoConfig] Config updated")
            helper.updateFromCsv(csv, true)
        }.onFailure { t ->
            logInfo("[EventInfoConfig] Config wasn't updated: ${t.message}")
        }
    }

    private fun logFine(message: String) {
        log(Level.FINE, message)
    }

    private fun logInfo(message: String) {
        log(Level.INFO, message)
    }

    private fun log(level: Level, message: String) {
        if (AnalyticsModule.instance.enabled) {
            AnalyticsModule.instance.logger.log(level, message)
        }
    }
}
