/*
 * Wraps a MappedStateFlow so each collector receives only the states that pass
 * FilteredStateCollector's check, which reads the manager's current activity for each value.
 */
package app.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredStateFlow(private val source: MappedStateFlow, private val manager: ConsentManagerImpl) :
        Flow<ConsentState> {

    override suspend fun collect(collector: FlowCollector<ConsentState>) {
        val filtered: FlowCollector<ConsentState> = FilteredStateCollector(collector, manager)
        source.collect(filtered)
    }


}
