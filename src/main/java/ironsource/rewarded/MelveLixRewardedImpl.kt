package ironsource.rewarded

import ads.mediation.melvelix.MelveLixAdInfo2
import android.app.Activity
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd

/**
 * Wraps a loaded MelveLix rewarded ad and routes its callbacks into this instance.
 */
internal class MelveLixRewardedImpl(
    adInfo: MelveLixAdInfo2,
    tracker: RewardedEventTracker,
    sessionTracker: SessionTracker,
    private val melveLixAd: LevelPlayRewardedAd
) : RewardedImpl(adInfo, tracker, sessionTracker) {

    init {
        melveLixAd.setListener(MelveLixRewardedListener(this))
    }

    /**
     * Shows only when the base check passes and MelveLix reports the ad ready; otherwise returns
     * false without showing.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        if (super.show(activity, placement)) {
            if (melveLixAd.isAdReady) {
                melveLixAd.showAd(activity, placement)
                return true
            }
        }
        return false
    }

    override fun destroy() {
        // Detaching the listener first stops late callbacks from reaching this instance after
        // destroy.
        melveLixAd.setListener(null)
        super.destroy()
    }
}
