package ads.banner.cycle

import ads.postbid.cache.AuctionResult
import app.value.DoubleBox
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import logging.easyBanner
import app.coroutines4.b1_2

/**
 * Runs one post-bid load for the cycle and hands the outcome to completePostBid, passing
 * isFirstAttempt through unchanged.
 */
class PostBidLoadCoroutine(
    private val cycle: BannerAdCycleImpl,
    private val isFirstAttempt: Boolean,
    private val prebid: DoubleBox?,
    private val isAllowed: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(b1_2.a, PostBidLoader(cycle, prebid, isAllowed))

        if (easyBanner.isEnabled) {
            easyBanner.logger.log(Level.INFO, "${BannerAdCycleImpl.logTag(cycle)} PostBid finished with $result")
        }

        when (result) {
            is AuctionResult.Success -> {
                val ad = result.ad
                // The listener returned by loadBanner goes to the impression tracker before
                // completion, so the adaptive type is set when the cycle finishes.
                val bannerTypeListener = ad.loadBanner(cycle.cooldown)
                cycle.impressionTracker.setAdaptiveType(bannerTypeListener)

                cycle.completePostBid(ad, result.trackingInfo, isFirstAttempt = isFirstAttempt)
            }
            is AuctionResult.Fail -> cycle.completePostBid(error = result.error, isFirstAttempt = isFirstAttempt)
        }
    }
}
