/*
 * Wraps a Boolean flow so that collectors receive only true values, through
 * FilteredAdFlowCollector.
 */
package ads.rewarded2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredAdFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FilteredAdFlowCollector(collector))
    }
}
