package ads.rewarded2

import app.config.RewardedConfigImpl
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.withLock

internal class ConfigLoadCoroutine(
    private val controller: RewardedControllerImpl,
    private val config: RewardedConfigImpl
) {

    suspend operator fun invoke() {
        // Holding the controller's lock for the whole collection keeps a second config load from applying in
        // parallel.
        controller.lock.withLock {
            // Values 2, 3 and 4 are filtered out before collection.
            val configUpdate = ConfigIntFlow(controller.getAdFlow()).take(1)
            configUpdate.collect(ConfigCollector(controller, config))
        }
    }

}
