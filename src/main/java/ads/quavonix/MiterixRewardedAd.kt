/*
 * Wraps a loaded ad spot as a rewarded ad. On construction it finds the spot's fullscreen
 * controller and attaches an events listener plus a reward listener that both drive this ad's
 * transitions; destroy detaches them before releasing the spot.
 */
package ads.quavonix

import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker

internal class MiterixRewardedAd(
    adInfo: BaseAdInfo,
    eventTracker: RewardedEventTracker,
    sessionTracker: SessionTracker,
    private val spot: InneractiveAdSpot
) : RewardedImpl(adInfo, eventTracker, sessionTracker) {

    /**
     * Null when the spot's selected controller is not a fullscreen one; then no listeners are
     * attached and show always returns false.
     */
    private val fullscreenController: InneractiveFullscreenUnitController? =
        spot.selectedUnitController as? InneractiveFullscreenUnitController

    init {
        val eventsListener = MiterixAdEventsListener(
            this, adInfo
        )
        fullscreenController?.apply {
            setEventsListener(eventsListener)
            setRewardedListener { this@MiterixRewardedAd.transition(6) }
        }
    }

    /**
     * Listeners are cleared before the spot is destroyed so no callback reaches this ad after
     * teardown.
     */
    override fun destroy() {
        fullscreenController?.apply {
            setEventsListener(null)
            setRewardedListener(null)
        }
        spot.destroy()
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val controller = fullscreenController
        // super.show runs only when a controller exists, and availability is checked after it; the
        // SDK show call happens only when all three hold.
        if (controller != null && super.show(activity, placement) && controller.isAvailable) {
            controller.show(activity)
            return true
        }
        return false
    }
}
