/*
 * Applies the config given at construction to the rewarded controller and its parts whenever an
 * Int arrives; the Int itself is ignored. ConfigLoadCoroutine feeds this collector one filtered
 * value while it holds the controller lock.
 */
package ads.rewarded2

import ad.showdelay.ConfigEvent
import rewardedlog.RewardedLog
import app.config.RewardedConfigImpl
import ads.bid.toBidConfig
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigCollector(
    private val controller: RewardedControllerImpl,
    private val config: RewardedConfigImpl
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        RewardedLog.config { "Controller: Apply new config" }
        val newConfig = config
        controller.placementConfig = newConfig
        controller.adSettings.setServerEnabled(newConfig.isEnabled)
        controller.retryDelay.setStrategy(newConfig.retryStrategy)
        controller.mediator.config = newConfig.mediatorConfig
        // The pre-bid config is converted with toBidConfig, while the post-bid config is passed on
        // as it is.
        controller.preBidProvider.updateConfig(toBidConfig(newConfig.preBidConfig))
        controller.postBidProvider.updateConfig(newConfig.postBidConfig)
        controller.floorManager.applyConfig(newConfig.mediatorConfig.customFloorsConfig)
        controller.adCache.config = newConfig
        controller.showDelayFeature.dispatch(ConfigEvent.ConfigUpdate(rewardedFirstInitDelaySec = newConfig.firstInitDelaySec))
    }

}
