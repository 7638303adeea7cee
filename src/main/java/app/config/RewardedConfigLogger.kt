/*
 * Listens for ads configuration updates and logs a readable tree of the rewarded pipeline. The
 * tree shows whether rewarded ads, pre-bid, mediator and post-bid are enabled, and gives each
 * network's pre-bid and post-bid step priority. The stage flags come from rewardedConfig, while
 * each network's line is read from that network's own config in AdsConfig, so the output draws on
 * both places at once.
 */
package app.config

import ads.config5.AdsConfig
import ads.config5.AdsConfigListener
import rewardedlog.RewardedLog

internal class RewardedConfigLogger : AdsConfigListener() {
    override fun onConfigUpdated(config: AdsConfig) {
        // The text is composed inside the lambda given to RewardedLog.info, so the config lookups
        // run only when that call invokes it.
        RewardedLog.info {
            // Each update is logged in full, not as a difference from the previous config.
            val rewarded = config.rewardedConfig
            val rewardedPreBid = rewarded.preBidConfig
            val rewardedMediator = rewarded.mediatorConfig
            // Stage-level booleans go through enabledText, but the post-bid Reuse flag and
            // poundConfig are interpolated with their own toString.
            val rewardedPostBid = rewarded.postBidConfig

            """ 
    Rewarded(${rewarded.isEnabled.enabledText()})
        PreBid(${rewardedPreBid.isEnabled.enabledText()})
            -AdMob(${config.adMobConfig.preBidRewardedConfig.describeStepPriority()})
            -BidMachine(${config.bidMachineConfig.preBidRewardedConfig.describeStepPriority()})
            -IronSource(${config.ironSourceConfig.preBidRewardedConfig.describeStepPriority()})
            -InMobi(${config.inMobiConfig.preBidRewardedConfig.describeStepPriority()})
            -GoogleAdManager(${config.googleAdManagerConfig.preBidRewardedConfig.describeStepPriority()})
            -DtExchange(${config.miterixConfig.preBidRewardedConfig.describeStepPriority()})
            -Applovin(${config.applovinConfig.preBidRewardedConfig.describeStepPriority()})
            -Pangle(${config.pangleConfig.preBidRewardedConfig.describeStepPriority()})
        Mediator(${rewardedMediator.isEnabled.enabledText()})
            -AdNetwork(${rewardedMediator.mediatorAdNetwork.network.networkName})
            -CustomFloor(${rewardedMediator.customFloorsConfig.describeFloorConfig()})
            -Reuse(${rewardedMediator.isReuseEnabled.enabledText()})
        PostBid(${rewardedPostBid.isEnabled.enabledText()})
            -Reuse(${rewardedPostBid.isReuseEnabled})
            -Pound(${rewardedPostBid.poundConfig})
            -AdMob(${config.adMobConfig.postBidRewardedConfig.describeStepPriority()})
            -BidMachine(${config.bidMachineConfig.postBidRewardedConfig.describeStepPriority()})
            -IronSource(${config.ironSourceConfig.postBidRewardedConfig.describeStepPriority()})
            -InMobi(${config.inMobiConfig.postBidRewardedConfig.describeStepPriority()})
            -GoogleAdManager(${config.googleAdManagerConfig.postBidRewardedConfig.describeStepPriority()})
            -DtExchange(${config.miterixConfig.postBidRewardedConfig.describeStepPriority()})
            -Applovin(${config.applovinConfig.postBidRewardedConfig.describeStepPriority()})
            -Pangle(${config.pangleConfig.postBidRewardedConfig.describeStepPriority()})
        """
        }
    }
}
