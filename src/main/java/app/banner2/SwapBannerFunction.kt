/*
 * Picks which of two banner sources to display, the ad cycle or the precached postbid cycle, and
 * passes the winner first to swapAd on the controller. On the main thread it decides at once; off
 * it, it posts SwapBannerRunnable, which makes the same decision when the main looper runs it.
 * When both are ready the higher price wins. When neither can be shown, a precache retry may be
 * scheduled.
 */
package app.banner2

import android.os.Handler
import android.os.Looper
import app.ads.utils.isMainThread
import app.logging.BannerLog
import java.util.logging.Level

/**
 * Shows the better of the ad cycle banner and the precached postbid banner.
 * Off the main thread the work is re-posted to the main looper.
 */
internal class SwapBannerFunction(private val receiver: BannerController) : () -> Unit {
    override fun invoke() {
        val precachePostBidController = receiver.precacheCycle
        val adCycleController = receiver.adCycle
        BannerLog.log(Level.CONFIG) { "[Show] --- Trying to swap the banner ---" }
        if (isMainThread()) {
            val adStatus = adCycleController.status()
            val isPostBidReady = precachePostBidController.status().isReady
            BannerLog.log(Level.CONFIG) { "[Show] AdStatus $adStatus" }
            if (adStatus.isReady && isPostBidReady) {
                // Example: lastPrice 1.5 against lastRetryPrice 0.9 gives a positive compareTo, so
                // the ad cycle is shown; equal prices also pick the ad cycle.
                if (receiver.lastPrice.compareTo(receiver.lastRetryPrice) >= 0) {
                    BannerLog.log(Level.CONFIG) { "[Show][AdCycle] Show: adCycle price wins" }
                    receiver.swapAd("[Show][AdCycle]", adCycleController, precachePostBidController)
                } else {
                    BannerLog.log(Level.CONFIG) { "[Show][PrecachePostBid] Show: precachePostBid price wins" }
                    receiver.swapAd("[Show][PrecachePostBid]", precachePostBidController, adCycleController)
                }
            } else if (adStatus.isReady) {
                BannerLog.log(Level.CONFIG) { "[Show][AdCycle] Show: precachePostBid disabled or not ready" }
                receiver.swapAd("[Show][AdCycle]", adCycleController, precachePostBidController)
            } else if (isPostBidReady && !adStatus.isLoading) {
                BannerLog.log(Level.CONFIG) { "[Show][PrecachePostBid] Show: adCycle is not ready" }
                receiver.swapAd("[Show][PrecachePostBid]", precachePostBidController, adCycleController)
            } else {
                BannerLog.log(Level.CONFIG) { "[Show] Skip show. Ad not ready. adCycleState: $adStatus" }
                val delay = receiver.refreshState.current.precacheTimeLoadMillis
                if (receiver.strategyConfig.preBidConfig.isEnabled) {
                    BannerLog.log(Level.INFO) { "Schedule precache postBid load in $delay" }
                    receiver.precacheRetryTimer.schedule(delay)
                }
            }
        } else {
            // A fresh Handler on the main looper is created per call; the runnable reads both
            // statuses when it runs, not when it is posted.
            Handler(Looper.getMainLooper()).post(SwapBannerRunnable(receiver))
        }
    }
}
