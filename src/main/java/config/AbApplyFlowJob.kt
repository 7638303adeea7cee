/*
 * For each Unit the flow emits, waits for the config's configJob, logs the event and then starts a
 * config update with the flags true, true, false.
 */
package config

import config3.ConfigModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AbApplyFlowJob(
    private val flow: Flow<Unit>,
    private val config: Config,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(AbApplyCollector(config))
    }

    private class AbApplyCollector(
        private val config: Config,
    ) : FlowCollector<Unit> {
        private suspend fun applyAbUpdate(value: Unit) {
            // Suspends until configJob completes, so the update never starts before it; if the job
            // has already finished, join returns at once.
            config.configJob.join()
            ConfigModule.CONFIG.d { "A/B apply detected: update config" }
            config.startConfigUpdate(true, true, false)
        }

        override suspend fun emit(value: Unit) = applyAbUpdate(value)
    }
}
