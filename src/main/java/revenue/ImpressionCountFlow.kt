/*
 * Turns a flow of Int metric data into a flow of their realValue fields, emitting one value per
 * source item.
 */
package revenue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import metrics.MetricData

internal class ImpressionCountFlow(val source: Flow<MetricData<Int>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect {
            collector.emit(it.realValue)
        }
    }
}
