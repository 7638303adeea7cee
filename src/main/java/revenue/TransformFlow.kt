/*
 * Chooses by mode how an Int flow reaches its collector. Mode 0 filters inline, and any other mode
 * collects through a PauseTriggerFilter that wraps the downstream collector.
 */
package revenue

import app.interstitial.PauseTriggerFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TransformFlow(val source: Flow<Int>, val mode: Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        when (mode) {
            // Only the value 101 is passed on
            0 -> source.collect { if (it == 101) collector.emit(it) }
            else -> source.collect(PauseTriggerFilter(collector))
        }
    }

}
