package ads.rewarded2

import ads.metrics.ImpressionEvent
import com.lorrafen.ads.AdType2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports one rewarded impression, carrying the revenue from the source result's ad info.
 */
class AdCallbackEmitSuspend(
        private val collector: FlowCollector<ImpressionEvent>,
        private val source: AdResult
) {
    suspend fun run() {
        collector.emit(ImpressionEvent(AdType2.REWARDED, source.adInfo().revenue()))
    }
}
