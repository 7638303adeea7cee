package ads.config

import ads.config5.AdsConfig
import ads.config5.AdsConfigListener
import banner.BannerType
import java.util.logging.Level

internal class BannerConfigLogger : AdsConfigListener() {

    override fun onConfigUpdated(config: AdsConfig) {
        // Logging is skipped entirely when the easy banner is off, so the config text is not built
        // for nothing.
        if (BannerType.easyBanner.isEnabled.not()) return

        BannerType.easyBanner.logger.log(
            Level.INFO,
            buildString {
                val parent = config.bannerConfig
                val preBid = parent.preBidConfig
                val mediator = parent.mediatorConfig
                val postBid = parent.postBidConfig
                // Lists each network's banner pre-bid and post-bid step priority, plus the
                // mediator network and its custom floor, in one block. A network added to the
                // config is not logged until it is added here in both the pre-bid and post-bid
                // lists.
                append(
                    """ 
    Banner(${enabledText(parent.isEnabled)})
        PreBid(${enabledText(preBid.isEnabled)})
            -AdMob(${describeStepPriority(config.admobConfig.bannerPreBidConfig)})
            -AdMobNative(${describeStepPriority(config.admobConfig.nativeBannerPreBidConfig)})
            -BidMachine(${describeStepPriority(config.bidMachineConfig.bannerPreBidConfig)})
            -InMobi(${describeStepPriority(config.inMobiConfig.bannerPreBidConfig)})
            -Verve(${describeStepPriority(config.verveConfig.bannerPreBidConfig)})
            -GoogleAdManager(${describeStepPriority(config.googleAdManagerConfig.bannerPreBidConfig)})
            -DtExchange(${describeStepPriority(config.dtExchangeConfig.bannerPreBidConfig)})
            -IronSource(${describeStepPriority(config.ironSourceConfig.bannerPreBidConfig)})
            -Applovin(${describeStepPriority(config.applovinConfig.bannerPreBidConfig)})
            -Amazon(${describeStepPriority(config.amazonConfig.bannerPreBidConfig)})
            -Pangle(${describeStepPriority(config.pangleConfig.bannerPreBidConfig)})
        Mediator(${enabledText(mediator.isEnabled)})
            -AdNetwork(${mediator.networkConfig.adNetwork.networkName})
            -CustomFloor(${describeFloorConfig(mediator.customFloor)})
        PostBid(${enabledText(postBid.isEnabled)})
            -Pound(${postBid.poundConfig})
            -AdMob(${describeStepPriority(config.admobConfig.bannerPostBidConfig)})
            -AdMobNative(${describeStepPriority(config.admobConfig.nativeBannerPostBidConfig)})
            -BidMachine(${describeStepPriority(config.bidMachineConfig.bannerPostBidConfig)})
            -InMobi(${describeStepPriority(config.inMobiConfig.bannerPostBidConfig)})
            -Verve(${describeStepPriority(config.verveConfig.bannerPostBidConfig)})
            -GoogleAdManager(${describeStepPriority(config.googleAdManagerConfig.bannerPostBidConfig)})
            -DtExchange(${describeStepPriority(config.dtExchangeConfig.bannerPostBidConfig)})
            -IronSource(${describeStepPriority(config.ironSourceConfig.bannerPostBidConfig)})
            -Applovin(${describeStepPriority(config.applovinConfig.bannerPostBidConfig)})
            -Amazon(${describeStepPriority(config.amazonConfig.bannerPostBidConfig)})
            -Pangle(${describeStepPriority(config.pangleConfig.bannerPostBidConfig)})
        """
                )
            }
        )
    }
}
