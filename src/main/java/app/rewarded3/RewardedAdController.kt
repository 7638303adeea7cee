/*
 * A rewarded ad controller that adds a RewardedShow to the base rewarded implementation.
 * Construction routes the show object's callbacks into state transitions through a relay. show
 * asks the base class first and only then calls the show object.
 */
package app.rewarded3

import android.app.Activity
import app.impression.BaseAdInfo
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import rewarded2.RewardedShow

/**
 * Rewarded ad that is shown through [RewardedShow] once the base class allows it.
 */
internal class RewardedAdController(
    adInfo: BaseAdInfo,
    placementCallbacks: PlacementCallbacks,
    sessionTracker: SessionTracker,
    val rewardedShow: RewardedShow
) : RewardedImpl(
    adInfo,
    placementCallbacks,
    sessionTracker
) {

    init {
        // Registered in init, so show, reward and close callbacks reach this controller before any
        // show call.
        rewardedShow.setListener(RewardedCallbackRelay(this))
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val shown = super.show(activity, placement)
        // If the base class refuses, the show object is never called and false is returned.
        return if (shown) rewardedShow.show(activity) else false
    }
}
