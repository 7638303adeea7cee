/*
 * Wraps a loaded InMobiInterstitial in the shared rewarded-ad base class; the loader assigns
 * interstitial right after construction, and destroy clears it so later shows return false.
 */
package app.ads.inmobi

import android.app.Activity
import app.impression.AdInfo2
import app.rewarded.RewardedEventListener
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.inmobi.ads.InMobiInterstitial

class InMobiRewardedAd(
    adInfo: AdInfo2,
    content: RewardedEventListener,
    sessionTracker: SessionTracker,
) : RewardedImpl(adInfo, content, sessionTracker) {

    var interstitial: InMobiInterstitial? = null

    override fun destroy() {
        interstitial = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val interstitial = interstitial

        // Order matters: super.show runs only when an interstitial exists, so the base state is
        // untouched when there is nothing to show.
        if (interstitial != null && super.show(activity, placement)) {
            interstitial.show()
            return true
        }

        return false
    }
}
