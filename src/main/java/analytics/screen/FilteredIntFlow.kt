/*
 * Forwards only source values equal to 100 and drops any other integer, so collectors see only
 * repeated 100s.
 */
package analytics.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredIntFlow(
    private val source: Flow<Int>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source
            .collect {
                if (it == 100) {
                    collector.emit(it)
                }
            }
    }
}
