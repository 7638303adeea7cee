/*
 * Wraps a loaded Ogury rewarded ad in the shared rewarded controller. The base class's show logic
 * decides whether showing is allowed, and the Ogury ad does the actual display.
 */
package ads.rewarded

import android.app.Activity
import app.impression.AdInfo2
import app.rewarded.RewardedEventListener
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.ogury.ad.OguryRewardedAd

internal class RewardedAdController(
    eventInfo: AdInfo2,
    eventListener: RewardedEventListener,
    sessionTracker: SessionTracker
) : RewardedImpl(eventInfo, eventListener, sessionTracker) {
    var rewardedAd: OguryRewardedAd? = null

    override fun destroy() {
        // Clearing the reference before the base teardown makes any later show call return false.
        rewardedAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val ad = rewardedAd
        // Showing needs a loaded ad and the base class to accept it. super.show is skipped when
        // the ad is missing or not loaded, and ad.show runs only after super.show returns true.
        if (ad != null && ad.isLoaded && super.show(activity, placement)) {
            ad.show()
            return true
        }
        return false
    }
}
