package ads.rewarded2

import rewardedlog.RewardedLog
import app.config.RewardedConfigImpl
import app.init.InitEvent
import app.prebid.toPreBidConfig
import kotlinx.coroutines.flow.FlowCollector

class ConfigCollector(
    private val controller: RewardedControllerImpl,
    private val config: RewardedConfigImpl
) : FlowCollector<Int> {

    /**
     * The emitted value is ignored; every passing event reapplies the same config.
     */
    override suspend fun emit(value: Int) {
        RewardedLog.log.fconfig { "Controller: Apply new config" }
        val newConfig = config
        // The config is stored first, then pushed to each sub-controller.
        controller.placementConfig = newConfig
        controller.availability.setEnabled(newConfig.isEnabled)
        controller.retryController.setStrategy(newConfig.retryStrategy)
        controller.mediatorController.config = newConfig.mediatorConfig
        controller.preBid.updatePreBidConfig(toPreBidConfig(newConfig.preBidSettings))
        controller.postBid.updatePostBidConfig(newConfig.postBidConfig)
        controller.mediatorObserver.updateSettings(newConfig.mediatorConfig.settings)
        controller.sessionTracker.changeConfig(newConfig)
        // The init controller is told last, after all other parts hold the new config.
        controller.initController.handle(InitEvent.ConfigUpdate(firstInitDelay = newConfig.firstInitDelaySec))
    }

}
