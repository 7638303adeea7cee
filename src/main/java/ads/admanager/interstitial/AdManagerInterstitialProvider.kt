package ads.admanager.interstitial

import adapter.admob.AdMobInitializer
import ads.bidding2.GoogleAdManagerBidConfigImpl
import ads.bidding4.GamBidAdapter
import app.ads.config.BidType

/**
 * The `AdManagerInterstitialProvider` class is responsible for providing Google Ad Manager interstitial ads
 * based on the specified ad type and dependencies.
 *
 * @param adType The type of ad to be provided, either pre-bid or post-bid.
 * @param dependencies The Google Mobile Ads wrapper, which holds the network's config.
 */
internal class AdManagerInterstitialProvider(
    adType: BidType,
    private val dependencies: AdMobInitializer
) : GamBidAdapter(dependencies) {

    /**
     * Returns the type of ad being provided (pre-bid or post-bid).
     *
     * @return The `BidType` representing the type of ad to be provided.
     */
    override val bidType: BidType = adType

    /**
     * Returns the `GoogleAdManagerBidConfig` instance specific to the provided ad type.
     *
     * @return The configuration for the specified ad type.
     */
    override val settings: GoogleAdManagerBidConfigImpl
        get() = dependencies.config.run {
            // The config is looked up again on each read, so changes in dependencies.config take
            // effect without rebuilding the provider.
            when (bidType) {
                BidType.PRE_BID -> preBidInterstitialConfig
                BidType.POST_BID -> postBidInterstitialConfig
            }
        }
}
