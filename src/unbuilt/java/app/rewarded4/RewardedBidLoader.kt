package app.rewarded4

import android.app.Activity
import ads.rewarded2.DefaultAdResult
import app.ads.config.BidType
import auction.attempt.AttemptTracker
import app.banner3.AuctionParams
import app.data.model.BaseBidRequest
import app.data.model.BidRequestResult
import ads.lifecycle.LoadCycleProperties
import bidding.config.PostBidConfig
import app.impression.ImpressionId
import app.value.DoubleBox
import com.lorrafen.ads.AdType

class RewardedBidLoader(
    override val bidType: BidType,
    tracker: AttemptTracker,
    adUnitSet: RewardedAdUnitSet,
    initialConfig: PostBidConfig,
    loadCycleProperties: LoadCycleProperties,
) : BaseBidRequest<DefaultAdResult, RewardedBidParams, RewardedAdUnit<*, *>>(
    adConfig = AdType.REWARDED,
    attemptTracker = tracker,
    adapters = adUnitSet,
    initialConfig = initialConfig,
    loadCycleProperties = loadCycleProperties
) {

    suspend fun loadRewardedAd(
        activity: Activity,
        impressionId: ImpressionId,
        galdaLor: DoubleBox?,
        withLoadingError: Boolean,
    ): BidRequestResult<DefaultAdResult>? {
        // Obsolete cache entries are dropped before the flow is built, so they cannot be reused in
        // this request.
        clearObsoleteCache()
        val adUnit = AuctionParams(adConfig, adapters.adapters)
        // The cache and config are read once, so the whole flow uses one consistent snapshot.
        val cache = cache
        val config = config
        // The result is nullable; a null means no bid was produced.
        return loadBid(
            adUnit = adUnit,
            impressionId = impressionId,
            flow = cache.createLoadFlow(
                config = config,
                impressionId = impressionId,
                unit = adUnit,
                galdaLor = galdaLor,
                isReuseEnabled = withLoadingError,
                bidParams = RewardedBidParams(activity, impressionId, config.minPrice),
                timeoutMillis = config.timeoutMillis,
                ttlSeconds = config.ttlSeconds,
            )
        )
    }

}
