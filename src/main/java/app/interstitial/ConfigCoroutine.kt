/*
 * Applies a new interstitial config as a suspend function run in a coroutine scope. It locks the
 * controller's mutex and waits for the first controller state other than 2 or 3. It then copies
 * the parts of the config into the controller's placement config, delay repository, flags,
 * limiters and load cycle. The unlock sits in finally, so a failed or cancelled wait still frees
 * the mutex.
 */
package app.interstitial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take
import app.interstitial2.InterstitialConfig
import app.interstitial3.InterstitialAdUnit.Companion.EASY_INTER
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Applies a new config under the controller's mutex for attempt states other than 2 and 3.
 */
internal class ConfigCoroutine(
    private val controller: InterstitialControllerImpl,
    private val newConfig: InterstitialConfig
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.mutex.apply {
            lock()
            try {
                // take(1) stops the collection after the first accepted state, so the config is
                // applied exactly once. If the state stays at 2 or 3, this call suspends here
                // while still holding the mutex.
                IntFilterFlow(controller.stateHolder.stateFlow).take(1)
                    .collect(
                        ConfigApplyCollector(controller, newConfig)
                    )
            } finally {
                unlock()
            }
        }
    }

    /**
     * Drops the states 2 and 3.
     */
    class IntFilterFlow(
        private val upstream: Flow<Int>
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(ValueFilterCollector(collector))
        }

        /**
         * Drops the states 2 and 3.
         */
        class ValueFilterCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {

            override suspend fun emit(value: Int) {
                if (value != 2 && value != 3) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Applies the new config on [emit].
     */
    class ConfigApplyCollector(
        private val controller: InterstitialControllerImpl,
        private val config: InterstitialConfig
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.CONFIG, "Controller: Apply new config")
            }
            // The old multi-placement config must be read before placementConfig is replaced
            // below, because switchLoadCycle compares it with the new one.
            val oldGameDataConfig = controller.placementConfig.mediatorConfig.multiPlacementConfig
            val newGameDataConfig = config.mediatorConfig.multiPlacementConfig

            controller.placementConfig = config
            // The delay arrives in milliseconds and is truncated to whole seconds, so 2500 becomes
            // 2.
            controller.interDelayRepo.interstitialDelaySeconds = TimeUnit.MILLISECONDS.toSeconds(config.delay).toInt()
            controller.flags.setServerEnabled(config.isEnabled)
            controller.levelAttemptLimiter.config = config.gameDataConfig
            controller.userActionLimiter.limit = config.userActionDelay
            controller.lanviTec.config = config.lanviTecConfig
            InterstitialControllerImpl.switchLoadCycle(
                controller,
                controller.dependencies,
                oldGameDataConfig,
                newGameDataConfig
            )
            controller.loadCycleController.updateConfig(config)
        }
    }
}
