package ads.banner.cycle

import ads.banner.Banner
import app.logging.BannerLog
import ads.postbid.cache.AuctionResult
import ads.banner.BannerBaseBidParams
import app.value.DoubleBox
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the PostBid auction of a banner cycle; any failure becomes [AuctionResult.Fail].
 */
internal class PostBidLoader(
    private val cycle: BannerAdCycleImpl,
    private val price: DoubleBox?,
    private val canReject: Boolean,
) : suspend (CoroutineScope) -> AuctionResult<Banner> {

    /**
     * Auction inputs are read from the cycle at call time, so settings or auctionId changed
     * earlier in the cycle are used.
     */
    override suspend fun invoke(scope: CoroutineScope): AuctionResult<Banner> {
        return try {
            val params =
                BannerBaseBidParams(
                    cycle.config.impressionId,
                    cycle.settings.l2bConfig.valsaNor,
                    cycle.auctionId,
                    cycle.impressionTracker
                )
            cycle.postBidProvider.load(price, canReject, params)
        } catch (t: Throwable) {
            BannerLog.log(Level.SEVERE, t) { "${cycle.logTag} PostBid finished with exception" }
            AuctionResult.Fail(t.message.orEmpty())
        }
    }
}
