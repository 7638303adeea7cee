/*
 * Runs the post-bid auction for a cycle and passes the outcome to completePostBid. PostBidLoader
 * runs the auction on the IO dispatcher, given the prebid value and whether the placement is
 * allowed. This coroutine then resumes in the caller's context to load the banner and finish.
 */
package ads.banner.cycle

import ads.postbid.cache.AuctionResult
import app.value.DoubleBox
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import banner.BannerType.Companion.easyBanner
import ads.banner.loadBanner

internal class PostBidLoadCoroutine(
    private val cycle: BannerAdCycleImpl,
    private val isFirstAttempt: Boolean,
    private val prebid: DoubleBox?,
    private val isAllowed: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO, PostBidLoader(cycle, prebid, isAllowed))

        if (easyBanner.isEnabled) {
            easyBanner.logger.log(Level.INFO, "${cycle.logTag} PostBid finished with $result")
        }

        // Success and failure both pass isFirstAttempt as endOfCycle, so the flag is true exactly
        // when this was the first attempt, whatever the outcome.
        when (result) {
            is AuctionResult.Success -> {
                val ad = result.ad
                val bannerTypeListener = ad.loadBanner(cycle.cooldown)
                // The impression tracker receives the loaded banner's type before completion, so
                // the type is set by the time completePostBid runs.
                cycle.impressionTracker.setAdaptiveType(bannerTypeListener)

                cycle.completePostBid(ad, endOfCycle = isFirstAttempt)
            }
            is AuctionResult.Fail -> cycle.completePostBid(issue = result.error, endOfCycle = isFirstAttempt)
        }
    }
}
