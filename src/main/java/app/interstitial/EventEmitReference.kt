package app.interstitial

import ads.metrics.AdError2 as AdEvent
import kotlinx.coroutines.flow.FlowCollector

/** Reference to the receiver's emit for events. */
internal class EventEmitReference(private val receiver: FlowCollector<AdEvent>) {
    /**
     * Suspends until the receiver accepts the event.
     */
    suspend operator fun invoke(event: AdEvent) {
        receiver.emit(event)
    }
}
