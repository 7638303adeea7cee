package app.interstitial

import kotlinx.coroutines.flow.FlowCollector

/** Reference to the receiver's emit for maps. */
internal class MapEmitReference(private val receiver: FlowCollector<Map<String, Any?>>) {
    /**
     * Suspends until the receiver accepts the map.
     */
    suspend operator fun invoke(map: Map<String, Any?>) {
        receiver.emit(map)
    }
}
