/*
 * Makes the banner swap decision on the main thread, reading both cycle statuses when it runs
 * rather than when it was posted. Each showing case ends in exactly one swapAd call followed by an
 * early return, with the winning controller passed first. Both ready goes to price, with ties to
 * the ad cycle. An ad cycle ready alone wins. Postbid alone needs the ad cycle not loading.
 * Otherwise nothing is shown.
 */
package app.banner2

import app.logging.BannerLog
import java.util.logging.Level

/**
 * Shows the better of the ad cycle banner and the precached postbid banner on the main thread.
 */
internal class SwapBannerRunnable(private val bannerController: BannerController) : Runnable {

    override fun run() {
        val adCycleController = bannerController.adCycle
        val adStatus = adCycleController.status()
        val precachePostBidController = bannerController.precacheCycle
        val isPostBidReady = precachePostBidController.status().isReady
        BannerLog.log(Level.CONFIG) { "[Show] AdStatus $adStatus" }
        // Checked first so that a ready ad cycle has to compete on price instead of winning by
        // default in the next branch.
        if (adStatus.isReady && isPostBidReady) {
            if (bannerController.lastPrice.compareTo(bannerController.lastRetryPrice) >= 0) {
                BannerLog.log(Level.CONFIG) { "[Show][AdCycle] Show: adCycle price wins" }
                bannerController.swapAd("[Show][AdCycle]", adCycleController, precachePostBidController)
                return
            }
            BannerLog.log(Level.CONFIG) { "[Show][PrecachePostBid] Show: precachePostBid price wins" }
            bannerController.swapAd("[Show][PrecachePostBid]", precachePostBidController, adCycleController)
            return
        }
        if (adStatus.isReady) {
            BannerLog.log(Level.CONFIG) { "[Show][AdCycle] Show: precachePostBid disabled or not ready" }
            bannerController.swapAd("[Show][AdCycle]", adCycleController, precachePostBidController)
            return
        }
        if (isPostBidReady && !adStatus.isLoading) {
            BannerLog.log(Level.CONFIG) { "[Show][PrecachePostBid] Show: adCycle is not ready" }
            bannerController.swapAd("[Show][PrecachePostBid]", precachePostBidController, adCycleController)
            return
        }
        BannerLog.log(Level.CONFIG) { "[Show] Skip show. Ad not ready. adCycleState: $adStatus" }
        // The delay is read from the current refresh state even when prebid is disabled; it is
        // used only by the schedule call below.
        val delay = bannerController.refreshState.current.precacheTimeLoadMillis
        if (bannerController.strategyConfig.preBidConfig.isEnabled) {
            BannerLog.log(Level.INFO) { "Schedule precache postBid load in $delay" }
            bannerController.precacheRetryTimer.schedule(delay)
        }
    }
}
