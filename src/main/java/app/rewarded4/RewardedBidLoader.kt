/*
 * Runs one rewarded auction. It drops stale cache entries, builds a post-bid controller over every
 * source in the unit set, asks the cache for a load flow, and passes both to the base class's
 * loadBid.
 */
package app.rewarded4

import android.app.Activity
import ads.rewarded2.DefaultAdResult
import app.ads.config.BidType
import auction.attempt.AttemptTracker
import ads.postbid.cache.AuctionResult
import ads.postbid.cache.PostBidController
import app.data.model.BaseBidRequest
import ads.lifecycle.LoadCycleProperties
import bidding.config.PostBidConfig
import app.impression.ImpressionId
import app.value.DoubleBox
import com.lorrafen.ads.AdType

internal class RewardedBidLoader(
    override val bidType: BidType,
    tracker: AttemptTracker,
    adUnitSet: RewardedAdUnitSet,
    initialConfig: PostBidConfig,
    loadCycleProperties: LoadCycleProperties,
) : BaseBidRequest<DefaultAdResult, RewardedBidParams, RewardedAdUnit<*, *>>(
    AdType.REWARDED,
    tracker,
    adUnitSet,
    initialConfig,
    loadCycleProperties
) {

    /** The auction's settings, under the name the rewarded controller reads its lowest price by. */
    val galdaLor: PostBidConfig get() = config

    /**
     * The galdaLor argument, which may be null, goes only to the load flow. The bid params always
     * carry the configured minPrice instead.
     */
    suspend fun loadRewardedAd(
        activity: Activity,
        impressionId: ImpressionId,
        galdaLor: DoubleBox?,
        withLoadingError: Boolean,
    ): AuctionResult<DefaultAdResult> {
        // Stale entries are dropped before the cache is read, so the load flow never starts from
        // them.
        clearObsoleteCache()
        val adUnit = PostBidController<RewardedAdUnit<*, *>, DefaultAdResult>(AdType.REWARDED, adapters.adapters)
        // The cache and the config are each read once. The load flow, the timeout, the reuse flag
        // and the bid params therefore all use the same values.
        val cache = cache
        val config = config
        return loadBid(
            impressionId,
            adUnit,
            cache.createLoadFlow(
                config,
                impressionId,
                adUnit,
                galdaLor,
                withLoadingError,
                RewardedBidParams(activity, impressionId, DoubleBox(config.minPrice)),
                config.auctionTimeout,
                config.isReuseEnabled,
            )
        )
    }

}
