/*
 * Converts the integer source into ConsentState values by collecting it through
 * MappedStateCollector, so each source value triggers one hot-start check and one emitted state.
 */
package app.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rz.z_2

internal class MappedStateFlow(
        private val source: z_2<Int>,
        private val manager: ConsentManagerImpl
) : Flow<ConsentState> {

    override suspend fun collect(collector: FlowCollector<ConsentState>) {
        val mapped: FlowCollector<Int> = MappedStateCollector(collector, manager)
        source.collect(mapped)
    }
}
