package ads.applovin

import ads.max.interstitial.MaxAdEventAdapter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Rewarded listener with an empty reward callback, so subclasses override only what they use.
 */
internal open class RewardedAdListenerBase : MaxAdEventAdapter(), MaxRewardedAdListener {
    /**
     * Intentionally empty so listeners that ignore rewards need not override it.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    }
}
