/*
 * Emits one Unit to the collector after waiting on configEmitter when cacheFirst is set, or on
 * configJob otherwise.
 */
package config

import kotlinx.coroutines.flow.FlowCollector

internal class AsConfigFlowJob(
    private val cacheFirst: Boolean,
    private val config: Config,
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        if (cacheFirst) {
            config.configEmitter.join()
        } else {
            config.configJob.join()
        }
        collector.emit(Unit)
    }
}
