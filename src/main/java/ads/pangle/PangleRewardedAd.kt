/*
 * Wraps a loaded Pangle PAGRewardedAd in the app's RewardedImpl so it can be shown and destroyed;
 * the load listener fills pagRewardedAd before handing the object out.
 */
package ads.pangle

import android.app.Activity
import app.impression.AdInfo2
import app.rewarded.RewardedEventListener
import app.session.SessionTracker
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl

internal class PangleRewardedAd(
    adInfo: AdInfo2,
    eventSubscriber: RewardedEventListener,
    sessionTracker: SessionTracker,
) : RewardedImpl(adInfo, eventSubscriber, sessionTracker) {

    var pagRewardedAd: PAGRewardedAd? = null

    override fun destroy() {
        pagRewardedAd?.setAdInteractionListener(null)
        pagRewardedAd = null
        super.destroy()
    }

    override fun show(activity: Activity, adId: String): Boolean {
        // Showing needs both a stored SDK ad and approval from the base show, and either one
        // missing returns false.
        val rewardedAd = pagRewardedAd ?: return false
        if (!super.show(activity, adId)) {
            return false
        }

        rewardedAd.show(activity)
        return true
    }
}
