/*
 * Runs an interstitial auction for one bid type on top of BaseBidRequest. showInterstitial clears
 * obsolete cache entries and builds a fresh post-bid controller over the current adapters. It then
 * asks the inherited cache for a load flow using the current config and caller pricing options.
 * That flow and the controller go to loadBid, which produces the auction result.
 */
package interstitial3

import android.app.Activity
import ads.lifecycle.LoadCycleProperties
import app.ads.config.BidType
import ads.postbid.cache.AuctionResult
import app.data.model.BaseBidRequest
import app.impression.ImpressionId
import app.interstitial.InterstitialAd
import app.value.DoubleBox
import auction.attempt.AttemptTracker
import bidding.config.PostBidConfig
import com.lorrafen.ads.AdType
import ads.postbid.cache.AuctionLoader
import ads.postbid.cache.PostBidController

internal class InterstitialAdController(
    private val owner: BidType,
    properties: LoadCycleProperties,
    attemptTracker: AttemptTracker,
    adapters: InterstitialProviderSet,
    initialConfig: PostBidConfig
) : BaseBidRequest<InterstitialAd, InterstitialBidParams, InterstitialProvider>(
    AdType.INTERSTITIAL,
    attemptTracker,
    adapters,
    initialConfig,
    properties
) {

    override val bidType: BidType
        get() = owner

    suspend fun showInterstitial(
        activity: Activity,
        impressionId: ImpressionId,
        minPrice: DoubleBox?,
        allowFallbackPricing: Boolean
    ): AuctionResult<InterstitialAd> {
        // Runs before the cache is read below.
        clearObsoleteCache()
        val adapterSet: Set<InterstitialProvider> = adapters.adapters
        // A new controller on each call, passed both to loadBid and into the load flow.
        val fallback: PostBidController<InterstitialProvider, InterstitialAd> = PostBidController(
            AdType.INTERSTITIAL,
            adapterSet
        )
        val cache: AuctionLoader<InterstitialAd, InterstitialBidParams> = cache
        // cache and config are inherited and read once into locals, so every argument below comes
        // from the same config value.
        val config: PostBidConfig = config

        // minPrice and allowFallbackPricing come from the caller, while the bid params carry
        // config.minPrice as their own floor.
        return loadBid(
            impressionId,
            fallback,
            cache.createLoadFlow(
                config,
                impressionId,
                fallback,
                minPrice,
                allowFallbackPricing,
                InterstitialBidParams(activity, impressionId, config.minPrice),
                config.auctionTimeout,
                config.isReuseEnabled
            )
        )
    }

}
