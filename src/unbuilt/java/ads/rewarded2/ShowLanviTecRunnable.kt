/*
 * Makes one show attempt for a placement and reports the outcome through result and latch, so a
 * caller can wait on the latch and then read the Boolean. While pre-bid, a mediator job or a
 * post-bid load cycle is active (the last two only if the placement config allows it), it shows
 * through controller.show directly. Otherwise it stops the mediator, tries the held mediator ad,
 * and falls back to controller.show when there is no ad or its show fails.
 */
package ads.rewarded2

import rewardedlog.RewardedLog
import android.app.Activity
import app.coroutines2.AppScopes
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

class ShowLanviTecRunnable(
    private val result: AtomicReference<Boolean?>,
    private val latch: CountDownLatch,
    private val controller: RewardedControllerImpl,
    private val placement: String,
    private val activity: Activity
) : Runnable {

    override fun run() {
        try {
            // The checks run in this order, so an active pre-bid takes precedence even when a
            // later check would also match.
            if (controller.preBidFlow?.isActive == true) {
                RewardedLog.log.finfo { "Show attempt lanvitec: prebid in progress" }
                result.set(controller.show(placement, activity))
                return
            }
            if (controller.mediatorJob?.isActive == true && controller.placementConfig.lanviTecOnMediator()) {
                RewardedLog.log.finfo { "Show attempt lanvitec: mediator in progress" }
                result.set(controller.show(placement, activity))
                return
            }
            if (controller.loadCycleActive && controller.placementConfig.lanviTecOnPostBid()) {
                RewardedLog.log.finfo { "Show attempt lanvitec: postbid in progress" }
                result.set(controller.show(placement, activity))
                return
            }

            try {
                controller.forceStopMediator(needNext = false, needTimeout = true)
                val ad = controller.getMediatorAd()
                RewardedLog.log.finfo { "Show attempt ad: ${ad?.adInfo?.getNetwork()}" }

                // When ad is null, show is never called; a false return from show takes the same
                // fallback path as a missing ad.
                if (ad == null || !ad.show(activity, placement)) {
                    RewardedLog.log.finfo { "Show attempt lanvitec: failed to show ad" }
                    // The failed ad is cleared before the fallback, and onShowFailed(true) runs
                    // only if the fallback show also returned false.
                    controller.setMediatorAd(null)
                    result.set(controller.show(placement, activity))
                    if (result.get() == false) {
                        controller.onShowFailed(true)
                    }
                    return
                } else {
                    // On success the cross-promo ad is cleared, and the shown ad's info is emitted
                    // into lanviTecChannel on the app scope without waiting.
                    controller.adSettings.onAdShown()
                    controller.setLanviTecAd(null)
                    AppScopes.scope.launch { EmitShownAdCoroutine(controller.lanviTecChannel, ad).invoke() }
                    result.set(true)
                    return
                }
            } catch (error: Exception) {
            }

            // showing the ad failed with an exception, fall back to cross-promo
            result.set(controller.show(placement, activity))
        } catch (error: Exception) {
        } finally {
            // countDown sits in finally, so a waiting caller is released on every path, including
            // early returns and swallowed exceptions; if the outer catch runs before any set,
            // result keeps its earlier value.
            latch.countDown()
        }
    }

}
