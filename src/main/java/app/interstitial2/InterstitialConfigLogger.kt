/*
 * Listens for ads configuration updates and writes one indented, multi-line summary of the
 * interstitial auction setup each time a new AdsConfig arrives. The summary is a tree. It starts
 * with the interstitial switch, then a PreBid branch with one line per network's pre-bid
 * interstitial settings. A Mediator branch follows, with the chosen network name, custom floors,
 * and the reuse and multi-placement switches. A PostBid branch then lists reuse, pound and the
 * same networks in the same order. Nothing is stored: every value is read from the AdsConfig
 * passed in, so each summary reflects only that update.
 */
package app.interstitial2

import ads.config5.AdsConfig
import ads.config5.AdsConfigListener
import app.interstitial3.InterstitialAdUnit

internal class InterstitialConfigLogger : AdsConfigListener() {
    /**
     * Booleans go through enabledText and per-network settings through describeStepPriority,
     * except PostBid's Reuse and Pound, which print their raw values. Network labels do not always
     * match property names. The DtExchange line reads miterixConfig and Verve reads
     * pubnativeConfig. Applovin reads preBidConfig and postBidConfig rather than
     * interstitial-named properties, and Amazon reads preBidInterConfig and postBidInterConfig.
     * When adding a network, put it in both branches at the same position so the two lists stay
     * aligned.
     */
    override fun onConfigUpdated(adsConfig: AdsConfig) {
        // Logged at INFO only when the interstitial logger is enabled.
        InterstitialAdUnit.EASY_INTER.info {
            " \n    Interstitial(${adsConfig.interstitialConfig.isEnabled.enabledText()})" +
                "\n        PreBid(${adsConfig.interstitialConfig.preBidConfig.isEnabled.enabledText()})" +
                "\n            -AdMob(${adsConfig.adMobConfig.preBidInterstitialConfig.describeStepPriority()})" +
                "\n            -BidMachine(${adsConfig.bidMachineConfig.preBidInterstitialConfig.describeStepPriority()})" +
                "\n            -DtExchange(${adsConfig.miterixConfig.preBidInterstitialConfig.describeStepPriority()})" +
                "\n            -IronSource(${adsConfig.ironSourceConfig.preBidInterstitialConfig.describeStepPriority()})" +
                "\n            -InMobi(${adsConfig.inMobiConfig.preBidInterstitialConfig.describeStepPriority()})" +
                "\n            -Verve(${adsConfig.pubnativeConfig.preBidInterstitialConfig.describeStepPriority()})" +
                "\n            -GoogleAdManager(${adsConfig.googleAdManagerConfig.preBidInterstitialConfig.describeStepPriority()})" +
                "\n            -Applovin(${adsConfig.applovinConfig.preBidConfig.describeStepPriority()})" +
                "\n            -Amazon(${adsConfig.amazonConfig.preBidInterConfig.describeStepPriority()})" +
                "\n            -Pangle(${adsConfig.pangleConfig.preBidInterstitialConfig.describeStepPriority()})" +
                "\n        Mediator(${adsConfig.interstitialConfig.mediatorConfig.isEnabled.enabledText()})" +
                "\n            -AdNetwork(${adsConfig.interstitialConfig.mediatorConfig.mediatorAdNetwork.network.networkName})" +
                "\n            -CustomFloor(${adsConfig.interstitialConfig.mediatorConfig.customFloorsConfig.describeFloorConfig()})" +
                "\n            -Reuse(${adsConfig.interstitialConfig.mediatorConfig.isReuseEnabled.enabledText()})" +
                "\n            -MultiPlacement(${adsConfig.interstitialConfig.mediatorConfig.multiPlacementConfig.isEnabled.enabledText()})" +
                "\n        PostBid(${adsConfig.interstitialConfig.postBidConfig.isEnabled.enabledText()})" +
                "\n            -Reuse(${adsConfig.interstitialConfig.postBidConfig.isReuseEnabled})" +
                "\n            -Pound(${adsConfig.interstitialConfig.postBidConfig.poundConfig})" +
                "\n            -AdMob(${adsConfig.adMobConfig.postBidInterstitialConfig.describeStepPriority()})" +
                "\n            -BidMachine(${adsConfig.bidMachineConfig.postBidInterstitialConfig.describeStepPriority()})" +
                "\n            -DtExchange(${adsConfig.miterixConfig.postBidInterstitialConfig.describeStepPriority()})" +
                "\n            -IronSource(${adsConfig.ironSourceConfig.postBidInterstitialConfig.describeStepPriority()})" +
                "\n            -InMobi(${adsConfig.inMobiConfig.postBidInterstitialConfig.describeStepPriority()})" +
                "\n            -Verve(${adsConfig.pubnativeConfig.postBidInterstitialConfig.describeStepPriority()})" +
                "\n            -GoogleAdManager(${adsConfig.googleAdManagerConfig.postBidInterstitialConfig.describeStepPriority()})" +
                "\n            -Applovin(${adsConfig.applovinConfig.postBidConfig.describeStepPriority()})" +
                "\n            -Amazon(${adsConfig.amazonConfig.postBidInterConfig.describeStepPriority()})" +
                "\n            -Pangle(${adsConfig.pangleConfig.postBidInterstitialConfig.describeStepPriority()})" +
                "\n        "
        }
    }
}
