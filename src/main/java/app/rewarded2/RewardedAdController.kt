/*
 * Wraps a loaded MaxRewardedAd as a RewardedImpl. It hands SDK callbacks to a RewardedListener,
 * shows the ad only after the base class accepts the show, and releases the ad on destroy.
 */
package app.rewarded2

import android.app.Activity
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker
import applovin.ImpressionListenerGroup
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl

internal class RewardedAdController(
    adInfo: BaseAdInfo,
    eventTracker: RewardedEventTracker,
    rewardedAd: MaxRewardedAd,
    sessionTracker: SessionTracker,
) : RewardedImpl(adInfo, eventTracker, sessionTracker)  {

    var rewardedAd: MaxRewardedAd? = rewardedAd

    val impressionTracker: ImpressionListenerGroup = ImpressionListenerGroup()

    init {
        rewardedAd.setListener(RewardedListener(this, adInfo))
    }

    override fun destroy() {
        rewardedAd?.apply {
            setListener(null)
            destroy()
        }
        // Nulling the reference makes later show calls return false.
        rewardedAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // Checks readiness first, so super.show runs only for a ready ad.
        if (rewardedAd?.isReady == true && super.show(activity, placement)) {
            rewardedAd?.showAd(activity)
            return true
        }
        return false
    }
}
