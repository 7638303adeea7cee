/*
 * Lazy filter over a lifecycle Int flow: each collect collects the source and re-emits matching
 * values in order, dropping the rest.
 */
package analytics.batch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterFlow(private val source: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect { lifecycle ->
            // Passes on only the lifecycle value 101
            if (lifecycle == 101) {
                collector.emit(lifecycle)
            }
        }
    }
}
