/*
 * Binds a loaded rewarded ad to the shared rewarded state machine. At construction it attaches the
 * full-screen callback, plus a paid-event listener when mediation responses exist. Showing defers
 * to the base class before the ad is displayed, and destroy detaches the callbacks and drops the
 * ad.
 */
package app.admob.rewarded

import android.app.Activity
import app.ads.config.BidType
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.COMPLETED
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import ads.impressions.ImpressionEventFactory

internal class AdMobRewardedImpl(
    val bidType: BidType,
    adInfo: BaseAdInfo,
    eventTracker: RewardedEventTracker,
    adMobLogger: ImpressionEventFactory,
    rewardedAd: RewardedAd,
    sessionTracker: SessionTracker,
) : RewardedImpl(
    adInfo,
    eventTracker,
    sessionTracker,
) {

    private val fullScreenContentCallback = RewardedFullScreenCallback(this)

    /**
     * Earning the reward moves the state to COMPLETED, and the holder lets destroy cut that link
     * without touching the ad.
     */
    private val rewardListener = RewardListenerHolder(OnUserEarnedRewardListener { transition(COMPLETED) })

    var rewardedAd: RewardedAd? = rewardedAd

    init {
        val adapterResponses = rewardedAd.responseInfo.adapterResponses
        if (adapterResponses.isNotEmpty()) {
            rewardedAd.onPaidEventListener =
                AdMobPaidEventListener(rewardedAd, adMobLogger, adInfo, this)
        }
        rewardedAd.fullScreenContentCallback = fullScreenContentCallback
    }

    /**
     * Callbacks are cleared before the reference is dropped, so SDK events that arrive late no
     * longer reach this object.
     */
    override fun destroy() {
        rewardedAd?.fullScreenContentCallback = null
        rewardListener.delegate = null
        rewardedAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // Returns false after destroy, once the ad has been released.
        val rewardedAd = rewardedAd ?: return false
        // The ad is shown only when the base class accepts the show.
        if (super.show(activity, placement)) {
            rewardedAd.show(activity, rewardListener)
            return true
        } else {
            return false
        }
    }
}
