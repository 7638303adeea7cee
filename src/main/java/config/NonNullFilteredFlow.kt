/*
 * Wraps a ConfigIdConfig flow so each collector receives only values whose configId is non-null;
 * the others are dropped, and every collect call starts a fresh collection of the source.
 */
package config

import config.id.ConfigIdConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullFilteredFlow(
    private val source: Flow<ConfigIdConfig>,
) : Flow<ConfigIdConfig> {
    override suspend fun collect(collector: FlowCollector<ConfigIdConfig>) {
        source.collect(NonNullFilteredEmitter(collector))
    }

    private class NonNullFilteredEmitter(
        private val collector: FlowCollector<ConfigIdConfig>,
    ) : FlowCollector<ConfigIdConfig> {
        override suspend fun emit(value: ConfigIdConfig) {
            if (value.configId != null) {
                collector.emit(value)
            }
        }
    }
}
