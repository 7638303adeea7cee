/*
 * Connects one event adapter to the controller's event flow. Once the settings finish
 * initializing, an event passes only if its services include the adapter's key id and the adapter
 * is started and enabled. A passing event then has that adapter's stored bundle merged in and is
 * handed to the adapter.
 */
package analytics.controller

import android.util.Log
import analytics.EventAdapter
import app.analytics.AnalyticsModule
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await

internal class AdapterRegistration(
    private val controller: AnalyticsController,
    private val adapter: EventAdapter,
) {
    // Waits for the controller's settings, then forwards the accepted events to the adapter.
    suspend fun run(scope: CoroutineScope) {
        // If the settings completable fails, run throws here, before any collection is launched.
        controller.settings.initCompletable().await()
        controller.eventFlow
            .filter { event ->
                val serviceEnabled =
                    event.eventInfo.services.any { it == adapter.key.id }
                // An adapter counts as usable once started and while it is enabled.
                val sdkEnabled = adapter.isStarted && adapter.enabled
                if (!serviceEnabled) Log.w("AnalyticsDisabled", "${adapter.key}: event disabled $event")
                if (!sdkEnabled && AnalyticsModule.instance.enabled) AnalyticsModule.instance.logger.log(
                    Level.WARNING,
                    "${adapter.key}: Skip event $event")
                sdkEnabled && serviceEnabled
            }
            .onEach { customEvent ->
                controller.bundles[adapter.key]?.let { customEvent.event.data.putAll(it) }
                adapter.processEvent(customEvent)
            }
            .catch {
                // This catches errors from the filter and from processEvent; after logging, this
                // adapter's collection stops and later events are not delivered.
                if (AnalyticsModule.instance.enabled) AnalyticsModule.instance.logger.log(Level.SEVERE,
                    it.message ?: "",
                    it)
            }
            .launchIn(scope)
    }
}
