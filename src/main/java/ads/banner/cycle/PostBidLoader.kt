/*
 * Runs one PostBid auction as a suspend function of a scope, so the cycle's coroutines can call it
 * and get an AuctionResult instead of an exception.
 */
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

    override suspend fun invoke(scope: CoroutineScope): AuctionResult<Banner> {
        return try {
            // The parameters read cycle state when the function is invoked, so the current
            // auctionId and minimum price are used.
            val params =
                BannerBaseBidParams(
                    cycle.config.impressionId,
                    DoubleBox(cycle.settings.postBidConfig.minPrice),
                    cycle.auctionId,
                    cycle.impressionTracker
                )
            // A null result from loadBid is reported as a failure.
            cycle.postBidProvider.loadBid(price, canReject, params) ?: AuctionResult.Fail("ERROR")
        } catch (t: Throwable) {
            BannerLog.log(Level.SEVERE, "${cycle.logTag} PostBid finished with exception", t)
            // Any Throwable, including cancellation, is logged and turned into a Fail that carries
            // its message.
            AuctionResult.Fail(t.message.orEmpty())
        }
    }
}
