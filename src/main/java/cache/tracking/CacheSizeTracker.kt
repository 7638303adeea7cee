package cache.tracking

import app.cache.config.CacheSizeEventConfig
import app.scopes.ExceptionScope
import app.session.SessionTracker
import flow.AppDispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

/**
 * Collects all related cache files and reports their size via analytics.
 * The event is reported every nth session if the total cache size reaches the configured threshold.
 *
 * @param analytics Holder of the [analytics.EventConsumer] used to send the event.
 * @param directories Provides the cache directories to measure.
 */
internal class CacheSizeTracker(
    initialConfig: CacheSizeEventConfig,
    val sessionTracker: SessionTracker,
    val analytics: AnalyticsHolder,
    val directories: CacheDirectories
) {
    /**
     * Mutable so later assignments reach the next session check without restarting the flow.
     */
    var config: CacheSizeEventConfig = initialConfig

    /**
     * The chain runs for the lifetime of the shared scope, on the IO dispatcher because scanning
     * touches the disk.
     */
    init {
        val takeSnapshotJob = CacheSizeSnapshotJob(this@CacheSizeTracker)
        // Order matters: session value filter, then current config lookup, then the enabled and
        // interval check.
        ConfigFilterFlow(
            ConfigMappedFlow(
                FilteredConfigFlow(sessionTracker.lifecycleFlow),
                this
            ),
            this
        )
            .onEach { config ->
                takeSnapshotJob.run(config)
            }.launchIn(ExceptionScope.scope + AppDispatchers.ioContext)
    }
}
