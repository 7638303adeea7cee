/*
 * Base listener with empty bodies for the load, load-failure, display and reward callbacks, so
 * subclasses override only what they need. The interface's other callbacks are not overridden here
 * and keep the interface's own behaviour.
 */
package ironsource.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

/**
 * Rewarded ad listener whose callbacks do nothing unless overridden.
 */
open class MelveLixRewardedListenerAdapter : LevelPlayRewardedAdListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        /* noop */
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        /* noop */
    }

    override fun onAdLoadFailed(adError: LevelPlayAdError) {
        /* noop */
    }

    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        /* noop */
    }
}
