/*
 * Replaces each upstream Int with the tracker's current config and ignores the Int itself, so
 * every upstream value yields exactly one config.
 */
package cache.tracking

import app.cache.config.CacheSizeEventConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigMappedFlow(
    private val upstream: Flow<Int>,
    private val tracker: CacheSizeTracker
) : Flow<CacheSizeEventConfig> {

    override suspend fun collect(collector: FlowCollector<CacheSizeEventConfig>) {
        upstream.collect(MappingCollector(collector, tracker))
    }

    private class MappingCollector(
        private val downstream: FlowCollector<CacheSizeEventConfig>,
        private val tracker: CacheSizeTracker
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // The config is read at emit time, so a new value set on tracker.config applies from
            // the next upstream value.
            downstream.emit(tracker.config)
        }
    }
}
