/*
 * Emits the source's ad info to the collector, unchanged, once per run call.
 */
package ads.rewarded2

import app.impression.AdInfo2
import kotlinx.coroutines.flow.FlowCollector

class LanviTecEmitSuspend(
        private val collector: FlowCollector<AdInfo2>,
        private val source: AdResult
) {
    suspend fun run() { collector.emit(source.adInfo()) }
}
