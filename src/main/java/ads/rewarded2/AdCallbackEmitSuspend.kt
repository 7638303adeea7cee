/*
 * Emits one rewarded ImpressionEvent to the collector, carrying the source's revenue, or
 * DoubleBox(0.0) when that revenue is null.
 */
package ads.rewarded2

import ads.metrics.ImpressionEvent
import app.value.DoubleBox
import com.lorrafen.ads.AdType2
import kotlinx.coroutines.flow.FlowCollector

internal class AdCallbackEmitSuspend(
        private val collector: FlowCollector<ImpressionEvent>,
        private val source: AdResult
) {
    suspend fun run() {
        collector.emit(ImpressionEvent(AdType2.REWARDED, source.adInfo().revenue ?: DoubleBox(0.0)))
    }
}
