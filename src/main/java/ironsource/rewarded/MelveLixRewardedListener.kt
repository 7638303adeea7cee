/*
 * Turns SDK rewarded-ad callbacks into numbered transitions on the owning MelveLixRewardedImpl,
 * which attaches this listener when constructed and detaches it on destroy. Display failure, click
 * and close run the inherited handler first, then transition.
 */
package ironsource.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward

/**
 * Maps each MelveLix rewarded callback to a numeric state on the shown ad.
 */
internal class MelveLixRewardedListener(private val impl: MelveLixRewardedImpl) :
    MelveLixRewardedListenerAdapter() {

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        impl.transition(3)
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        super.onAdDisplayFailed(error, adInfo)
        impl.transition(4)
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        super.onAdClicked(adInfo)
        impl.transition(5)
    }

    /**
     * Transition 6 fires on any reward callback; the reward amount and ad info are not read.
     */
    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        impl.transition(6)
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        super.onAdClosed(adInfo)
        impl.transition(7)
    }
}
