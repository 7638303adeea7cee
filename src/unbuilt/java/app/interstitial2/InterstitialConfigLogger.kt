package app.interstitial2

import ads.config5.AdsConfig
import ads.config5.AdsConfigListener
import app.interstitial3.InterstitialAdUnit

/**
 * Runs on each config update and logs a tree of interstitial pre-bid, mediator and post-bid
 * settings.
 */
public class InterstitialConfigLogger : AdsConfigListener() {
    /**
     * The whole message is built inside the lambda, so the string is only assembled when the
     * logger actually emits it.
     */
    override fun onConfigUpdated(adsConfig: AdsConfig) {
        // Logged at INFO only when the interstitial logger is enabled.
        InterstitialAdUnit.EASY_INTER.info {
            " \n    Interstitial(${adsConfig.interstitialConfig.isEnabled.enabledText()})" +
                "\n        PreBid(${adsConfig.interstitialConfig.preBidConfig.isEnabled.enabledText()})" +
                "\n            -AdMob(${adsConfig.adMobConfig.preBidConfig.describeStepPriority()})" +
                "\n            -BidMachine(${adsConfig.bidMachineConfig.preBidConfig.describeStepPriority()})" +
                "\n            -DtExchange(${adsConfig.miterixConfig.preBidConfig.describeStepPriority()})" +
                "\n            -IronSource(${adsConfig.ironSourceConfig.preBidConfig.describeStepPriority()})" +
                "\n            -InMobi(${adsConfig.inMobiConfig.preBidConfig.describeStepPriority()})" +
                "\n            -Verve(${adsConfig.pubnativeConfig.preBidConfig.describeStepPriority()})" +
                "\n            -GoogleAdManager(${adsConfig.googleAdManagerConfig.preBidConfig.describeStepPriority()})" +
                "\n            -Applovin(${adsConfig.applovinConfig.preBidConfig.describeStepPriority()})" +
                "\n            -Amazon(${adsConfig.amazonConfig.preBidConfig.describeStepPriority()})" +
                "\n            -Pangle(${adsConfig.pangleConfig.preBidConfig.describeStepPriority()})" +
                "\n        Mediator(${adsConfig.interstitialConfig.mediatorConfig.isEnabled.enabledText()})" +
                "\n            -AdNetwork(${adsConfig.interstitialConfig.mediatorConfig.adNetworkConfig.network.getNetworkName()})" +
                "\n            -CustomFloor(${adsConfig.interstitialConfig.mediatorConfig.floorConfig.describeFloorConfig()})" +
                "\n            -Reuse(${adsConfig.interstitialConfig.mediatorConfig.isReuseEnabled.enabledText()})" +
                "\n            -MultiPlacement(${adsConfig.interstitialConfig.mediatorConfig.multiPlacementConfig.isEnabled.enabledText()})" +
                "\n        PostBid(${adsConfig.interstitialConfig.postBidConfig.isEnabled.enabledText()})" +
                "\n            -Reuse(${adsConfig.interstitialConfig.postBidConfig.isReuseEnabled})" +
                "\n            -Pound(${adsConfig.interstitialConfig.postBidConfig.poundConfig})" +
                "\n            -AdMob(${adsConfig.adMobConfig.postBidConfig.describeStepPriority()})" +
                "\n            -BidMachine(${adsConfig.bidMachineConfig.postBidConfig.describeStepPriority()})" +
                "\n            -DtExchange(${adsConfig.miterixConfig.postBidConfig.describeStepPriority()})" +
                "\n            -IronSource(${adsConfig.ironSourceConfig.postBidConfig.describeStepPriority()})" +
                "\n            -InMobi(${adsConfig.inMobiConfig.postBidConfig.describeStepPriority()})" +
                "\n            -Verve(${adsConfig.pubnativeConfig.postBidConfig.describeStepPriority()})" +
                "\n            -GoogleAdManager(${adsConfig.googleAdManagerConfig.postBidConfig.describeStepPriority()})" +
                "\n            -Applovin(${adsConfig.applovinConfig.postBidConfig.describeStepPriority()})" +
                "\n            -Amazon(${adsConfig.amazonConfig.postBidConfig.describeStepPriority()})" +
                "\n            -Pangle(${adsConfig.pangleConfig.postBidConfig.describeStepPriority()})" +
                "\n        "
        }
    }
}
