package interstitial3

import android.app.Activity
import ads.lifecycle.LoadCycleProperties
import app.ads.config.BidType
import app.data.model.AuctionResult
import app.data.model.BaseBidRequest
import app.impression.ImpressionId
import app.interstitial.InterstitialAd
import app.value.DoubleBox
import auction.attempt.AttemptTracker
import bidding.config.PostBidConfig
import com.lorrafen.ads.AdType
import ads.postbid.cache.AuctionLoader
import ads.postbid.cache.PostBidController

/**
 * The owner is kept separately so that getBidType can report which bid type created this
 * controller.
 */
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

    override fun getBidType(): BidType {
        return owner
    }

    suspend fun showInterstitial(
        activity: Activity,
        impressionId: ImpressionId,
        minPrice: DoubleBox?,
        allowFallbackPricing: Boolean
    ): AuctionResult {
        // Obsolete cache entries are cleared first, so the auction below never draws on them.
        clearObsoleteCache()
        val adapterSet: Set<InterstitialProvider> = adapters.adapters
        // The fallback controller is built from the same filtered adapter set and is passed both
        // to the cache load and to loadBid.
        val fallback: PostBidController<InterstitialProvider> = PostBidController(
            adType,
            adapterSet
        )
        val cache: AuctionLoader<InterstitialAd, InterstitialBidParams> = cache
        val config: PostBidConfig = config

        return loadBid(
            impressionId,
            fallback,
            cache.load(
                config,
                impressionId,
                fallback,
                minPrice,
                allowFallbackPricing,
                InterstitialBidParams(activity, impressionId, config.minPrice),
                config.auctionConfig,
                config.cacheConfig
            )
        )
    }

}
