/*
 * Writes a readable snapshot of the banner setup each time ads config is updated. The tree shows
 * the banner switch, then the pre-bid, mediator and post-bid stages with their enabled state. Each
 * bidding stage lists every network's step priority, and the mediator stage shows its network and
 * custom floors. Nothing is logged while the banner type is disabled.
 */
package ads.config

import ads.config5.AdsConfig
import ads.config5.AdsConfigListener
import banner.BannerType
import java.util.logging.Level

internal class BannerConfigLogger : AdsConfigListener() {

    override fun onConfigUpdated(config: AdsConfig) {
        // Checked before the string is built, so a disabled banner pays no cost for the many
        // lookups below.
        if (BannerType.easyBanner.isEnabled.not()) return

        BannerType.easyBanner.logger.log(
            Level.INFO,
            buildString {
                // These locals hold only the stage flags and mediator details; the per-network
                // priorities are read from the separate network configs on the full AdsConfig.
                val parent = config.bannerConfig
                val preBid = parent.preBidConfig
                val mediator = parent.mediatorConfig
                val postBid = parent.postBidConfig
                // The raw string is not trimmed, so its leading line break and indentation show up
                // in the log as the tree layout. The labels are fixed text apart from the
                // mediator's network name, so renaming a config field does not change them. The
                // pre-bid and post-bid lists name the same networks in the same order. When adding
                // a network, add both lines and keep each label next to its config field.
                append(
                    """ 
    Banner(${parent.isEnabled.enabledText()})
        PreBid(${preBid.isEnabled.enabledText()})
            -AdMob(${config.adMobConfig.preBidBannerConfig.describeStepPriority()})
            -AdMobNative(${config.adMobConfig.preBidNativeBannerConfig.describeStepPriority()})
            -BidMachine(${config.bidMachineConfig.preBidBannerConfig.describeStepPriority()})
            -InMobi(${config.inMobiConfig.preBidBannerConfig.describeStepPriority()})
            -Verve(${config.pubnativeConfig.preBidBannerConfig.describeStepPriority()})
            -GoogleAdManager(${config.googleAdManagerConfig.preBidBannerConfig.describeStepPriority()})
            -DtExchange(${config.miterixConfig.preBidBannerConfig.describeStepPriority()})
            -IronSource(${config.ironSourceConfig.preBidBannerConfig.describeStepPriority()})
            -Applovin(${config.applovinConfig.preBidBannerConfig.describeStepPriority()})
            -Amazon(${config.amazonConfig.preBidBannerConfig.describeStepPriority()})
            -Pangle(${config.pangleConfig.preBidBannerConfig.describeStepPriority()})
        Mediator(${mediator.isEnabled.enabledText()})
            -AdNetwork(${mediator.mediatorAdNetwork.network.networkName})
            -CustomFloor(${mediator.customFloorsConfig.describeFloorConfig()})
        PostBid(${postBid.isEnabled.enabledText()})
            -Pound(${postBid.poundConfig})
            -AdMob(${config.adMobConfig.postBidBannerConfig.describeStepPriority()})
            -AdMobNative(${config.adMobConfig.postBidNativeBannerConfig.describeStepPriority()})
            -BidMachine(${config.bidMachineConfig.postBidBannerConfig.describeStepPriority()})
            -InMobi(${config.inMobiConfig.postBidBannerConfig.describeStepPriority()})
            -Verve(${config.pubnativeConfig.postBidBannerConfig.describeStepPriority()})
            -GoogleAdManager(${config.googleAdManagerConfig.postBidBannerConfig.describeStepPriority()})
            -DtExchange(${config.miterixConfig.postBidBannerConfig.describeStepPriority()})
            -IronSource(${config.ironSourceConfig.postBidBannerConfig.describeStepPriority()})
            -Applovin(${config.applovinConfig.postBidBannerConfig.describeStepPriority()})
            -Amazon(${config.amazonConfig.postBidBannerConfig.describeStepPriority()})
            -Pangle(${config.pangleConfig.postBidBannerConfig.describeStepPriority()})
        """
                )
            }
        )
    }
}
