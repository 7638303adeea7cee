/*
 * Forwards a config from the source flow only when it is enabled and the current session id is a
 * multiple of its interval, and drops it otherwise.
 */
package cache.tracking

import app.cache.config.CacheSizeEventConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes incoming [CacheSizeEventConfig] values only if it's enabled and every nth session.
 */
internal class ConfigFilterFlow(
    private val source: Flow<CacheSizeEventConfig>,
    private val tracker: CacheSizeTracker
) : Flow<CacheSizeEventConfig> {

    override suspend fun collect(collector: FlowCollector<CacheSizeEventConfig>) {
        source.collect(ConfigFilterCollector(collector, tracker))
    }

    private class ConfigFilterCollector(
        private val downstream: FlowCollector<CacheSizeEventConfig>,
        private val tracker: CacheSizeTracker
    ) : FlowCollector<CacheSizeEventConfig> {
        override suspend fun emit(value: CacheSizeEventConfig) {
            // The session id is read when each value arrives. With an interval of 5, sessions 5,
            // 10 and 15 pass and session 7 does not.
            if (
                value.isEnabled && // Enabled in config
                tracker.sessionTracker.session.id % value.interval == 0 // Report every nth session
            ) {
                downstream.emit(value)
            }
        }
    }
}
