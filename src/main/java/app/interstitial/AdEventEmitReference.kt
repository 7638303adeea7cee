package app.interstitial

import ads.analytics.LoadStateInfo
import kotlinx.coroutines.flow.FlowCollector

/** Reference to the receiver's emit for load state infos. */
internal class AdEventEmitReference(private val receiver: FlowCollector<LoadStateInfo>) {
    /**
     * Suspends until the receiver accepts the load state info.
     */
    suspend operator fun invoke(info: LoadStateInfo) {
        receiver.emit(info)
    }
}
