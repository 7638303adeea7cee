/*
 * Turns IronSource rewarded video playback callbacks into numbered state transitions on the owning
 * ad. Each of the five callbacks maps to one fixed transition number and does nothing else with
 * the instance id it receives.
 */
package ironsource.rewarded2

import ads.ironsource.RewardedVideoListenerBase
import com.ironsource.mediationsdk.logger.IronSourceError

internal class IronSourceRewardedListener(
    private val rewardedAd: IronSourceRewardedAd,
    instanceId: String,
) : RewardedVideoListenerBase(instanceId) {

    override fun onRewardedVideoAdOpened(instanceId: String) {
        rewardedAd.transition(3)
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        rewardedAd.transition(7)
    }

    override fun onRewardedVideoAdRewarded(instanceId: String) {
        rewardedAd.transition(6)
    }

    /**
     * The IronSourceError is not passed on; the ad only sees the transition.
     */
    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        rewardedAd.transition(4)
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
        rewardedAd.transition(5)
    }
}
