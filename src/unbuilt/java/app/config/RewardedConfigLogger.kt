package app.config

import ads.config5.AdsConfig
import ads.config5.AdsConfigListener
import rewarded.RewardedLog

/**
 * Writes a tree summary of rewarded settings each time the ads config changes; it only reads the
 * config and never alters it.
 */
class RewardedConfigLogger : AdsConfigListener() {
    override fun onConfigUpdated(config: AdsConfig) {
        // Building the text inside the lambda lets the logger skip the string work when this level
        // is disabled.
        RewardedLog.info {
            val rewarded = config.rewardedConfig
            val rewardedPreBid = rewarded.preBidConfig
            val rewardedMediator = rewarded.mediatorConfig
            val rewardedPostBid = rewarded.postBidConfig

            """ 
    Rewarded(${rewarded.isEnabled.enabledText()})
        PreBid(${rewardedPreBid.isEnabled.enabledText()})
            -AdMob(${config.adMobConfig.preBid.describeStepPriority()})
            -BidMachine(${config.bidMachineConfig.preBid.describeStepPriority()})
            -IronSource(${config.ironSourceConfig.preBid.describeStepPriority()})
            -InMobi(${config.inMobiConfig.preBid.describeStepPriority()})
            -GoogleAdManager(${config.googleAdManagerConfig.preBid.describeStepPriority()})
            -DtExchange(${config.miterixConfig.preBid.describeStepPriority()})
            -Applovin(${config.applovinConfig.preBid.describeStepPriority()})
            -Pangle(${config.pangleConfig.preBid.describeStepPriority()})
        Mediator(${rewardedMediator.isEnabled.enabledText()})
            -AdNetwork(${rewardedMediator.mediatorAdNetwork.adapter.networkName})
            -CustomFloor(${rewardedMediator.customFloorsConfig.describeFloorConfig()})
            -Reuse(${rewardedMediator.isReuseEnabled.enabledText()})
        PostBid(${rewardedPostBid.isEnabled.enabledText()})
            -Reuse(${rewardedPostBid.isReuseEnabled})
            -Pound(${rewardedPostBid.poundConfig})
            -AdMob(${config.adMobConfig.postBid.describeStepPriority()})
            -BidMachine(${config.bidMachineConfig.postBid.describeStepPriority()})
            -IronSource(${config.ironSourceConfig.postBid.describeStepPriority()})
            -InMobi(${config.inMobiConfig.postBid.describeStepPriority()})
            -GoogleAdManager(${config.googleAdManagerConfig.postBid.describeStepPriority()})
            -DtExchange(${config.miterixConfig.postBid.describeStepPriority()})
            -Applovin(${config.applovinConfig.postBid.describeStepPriority()})
            -Pangle(${config.pangleConfig.postBid.describeStepPriority()})
        """
        }
    }
}
