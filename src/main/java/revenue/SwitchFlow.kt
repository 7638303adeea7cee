package revenue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import metrics.MetricData

/**
 * The second constructor argument picks the mode; only mode 0 needs source to be a Flow of
 * metrics.
 */
internal class SwitchFlow(val source: Any, val mode: Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Mode 0 maps a metric flow to its values, any other mode emits the source itself
        when (mode) {
            0 -> {
                (source as Flow<MetricData<Int>>).collect { collector.emit(it.realValue) }
            }

            else -> {
                (collector as FlowCollector<Any>).emit(source)
            }
        }
    }

}
