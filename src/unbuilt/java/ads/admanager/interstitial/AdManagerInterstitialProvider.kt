package ads.admanager.interstitial

import ads.bidding2.GoogleAdManagerBidConfig
import app.ads.config.BidType
import providerbase.BaseProvider
import providerdeps.ProviderDependencies

/**
 * The `AdManagerInterstitialProvider` class is responsible for providing Google Ad Manager interstitial ads
 * based on the specified ad type and dependencies.
 *
 * @param adType The type of ad to be provided, either pre-bid or post-bid.
 * @param dependencies The `ProviderDependencies` instance containing essential dependencies.
 */
internal class AdManagerInterstitialProvider(
    adType: BidType,
    dependencies: ProviderDependencies
) : BaseProvider(dependencies) {

    /**
     * Returns the type of ad being provided (pre-bid or post-bid).
     *
     * @return The `BidType` representing the type of ad to be provided.
     */
    override val adType: BidType = adType

    /**
     * Returns the `GoogleAdManagerBidConfig` instance specific to the provided ad type.
     *
     * @return The configuration for the specified ad type.
     */
    override val bidConfig: GoogleAdManagerBidConfig
        get() = dependencies.config.run {
            // The config is looked up again on each read, so changes in dependencies.config take
            // effect without rebuilding the provider.
            when (adType) {
                BidType.PRE_BID -> preBidInterstitialConfig
                BidType.POST_BID -> postBidInterstitialConfig
            }
        }
}
