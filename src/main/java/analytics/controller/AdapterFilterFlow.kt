/*
 * Passes events from a source flow to a collector only when they are meant for one adapter and
 * that adapter may receive them now. The event's services must include the adapter's key id. The
 * controller must not need a terms fix, and the adapter must not be ML and must have gdpr enabled.
 * Each failed check is logged on its own, and the event is dropped unless both hold.
 */
package analytics.controller

import analytics.EventAdapter
import android.util.Log
import app.analytics.AnalyticsModule
import app.event.CustomEvent
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Intermediate step for third-party services configurations filtration.
 */
internal class AdapterFilterFlow(
    private val source: Flow<CustomEvent>,
    private val serviceInfo: EventAdapter,
    private val controller: AnalyticsController
) : Flow<CustomEvent> {

    override suspend fun collect(collector: FlowCollector<CustomEvent>) {
        source.collect(AdapterFilterCollector(collector, serviceInfo, controller))
    }

    private class AdapterFilterCollector(
        private val downstream: FlowCollector<CustomEvent>,
        private val serviceInfo: EventAdapter,
        private val controller: AnalyticsController
    ) : FlowCollector<CustomEvent> {

        override suspend fun emit(value: CustomEvent) {
            val isEventAllowed = serviceInfo.key.id in value.eventInfo.services
            val isAdapterAllowed = !controller.needsTermsFix() &&
                !serviceInfo.isMl() &&
                serviceInfo.gdprEnabled

            if (!isEventAllowed) {
                Log.w("AnalyticsDisabled", "${serviceInfo.key}: gdpr event disabled $value")
            }

            if (!isAdapterAllowed) {
                AnalyticsModule.instance.log(Level.WARNING) { "${serviceInfo.key}: Skip gdpr event $value" }
            }

            // Both checks are logged before this point, so an event failing both gives two
            // warnings.
            if (isAdapterAllowed && isEventAllowed) {
                downstream.emit(value)
            }
        }
    }
}
