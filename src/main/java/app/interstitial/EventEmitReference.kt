package app.interstitial

import ads.metrics.AdError2
import kotlinx.coroutines.flow.FlowCollector

/** Reference to the receiver's emit for events. */
internal class EventEmitReference(private val receiver: FlowCollector<AdError2>) {
    /**
     * Suspends until the receiver accepts the event.
     */
    suspend operator fun invoke(event: AdError2) {
        receiver.emit(event)
    }
}
