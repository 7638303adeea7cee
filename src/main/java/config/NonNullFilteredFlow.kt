package config

import config.id.ConfigIdConfig as ConfigId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullFilteredFlow(
    private val source: Flow<ConfigId>,
) : Flow<ConfigId> {
    override suspend fun collect(collector: FlowCollector<ConfigId>) {
        source.collect(NonNullFilteredEmitter(collector))
    }

    /**
     * Items whose configId is null are dropped; the ConfigId wrapper itself is never null here.
     */
    private class NonNullFilteredEmitter(
        private val collector: FlowCollector<ConfigId>,
    ) : FlowCollector<ConfigId> {
        override suspend fun emit(value: ConfigId) {
            if (value.configId != null) {
                collector.emit(value)
            }
        }
    }
}
