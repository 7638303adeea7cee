/*
 * Filters any Boolean flow down to its true values by collecting the source through a
 * TrueOnlyStateCollector.
 */
package app.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrueOnlyStateFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TrueOnlyStateCollector(collector))
    }
}
