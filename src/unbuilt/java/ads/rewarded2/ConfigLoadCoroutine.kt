package ads.rewarded2

import app.config.RewardedConfigImpl
import kotlinx.coroutines.sync.withLock

class ConfigLoadCoroutine(
    private val controller: RewardedControllerImpl,
    private val config: RewardedConfigImpl
) {

    suspend operator fun invoke() {
        // Holding configLock for the whole collection keeps a second config load from applying in
        // parallel.
        controller.configLock.withLock {
            // Values 2, 3 and 4 are filtered out before collection.
            val configUpdate = rz.e0_2(ConfigIntFlow(controller.adStateFlow()))
            configUpdate.collect(ConfigCollector(controller, config))
        }
    }

}
