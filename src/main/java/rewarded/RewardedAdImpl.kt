/*
 * Wraps a loaded RewardedAd as a RewardedImpl. The constructor routes full-screen events to
 * RewardedFullScreenCallback. show asks the base class first and presents the ad only on success.
 * destroy detaches both callbacks before releasing the ad.
 */
package rewarded

import android.app.Activity
import app.admob.rewarded.RewardListenerHolder
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.google.android.gms.ads.rewarded.RewardedAd

internal class RewardedAdImpl(
    adInfo: BaseAdInfo,
    eventsTracker: RewardedEventTracker,
    rewardedAd: RewardedAd,
    sessionTracker: SessionTracker,
) : RewardedImpl(
    adInfo,
    eventsTracker,
    sessionTracker
) {

    /**
     * This is the reward listener handed to rewardedAd.show. It reports through transition(6)
     * until destroy clears its delegate.
     */
    private val showCallback = RewardListenerHolder { transition(6) }
    private var rewardedAd: RewardedAd? = rewardedAd

    init {
        rewardedAd.fullScreenContentCallback = RewardedFullScreenCallback(this)
    }

    override fun destroy() {
        rewardedAd?.fullScreenContentCallback = null
        showCallback.delegate = null
        rewardedAd = null
        super.destroy()
    }

    override fun show(
        activity: Activity,
        placement: String,
    ): Boolean {
        // After destroy the reference is null, so show returns false without consulting the base
        // class.
        val rewardedAd = rewardedAd ?: return false
        return super.show(activity, placement)
            .also { success ->
                if (success) {
                    rewardedAd.show(activity, showCallback)
                }
            }
    }
}
