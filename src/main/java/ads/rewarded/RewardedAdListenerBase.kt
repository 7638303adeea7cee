/*
 * Implements every Ogury rewarded-ad callback as a no-op, so subclasses override only the events
 * they handle. Both the load callback and the display listener extend it.
 */
package ads.rewarded

import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener

internal open class RewardedAdListenerBase : OguryRewardedAdListener {
    override fun onAdClicked(ad: OguryRewardedAd) = Unit
    override fun onAdClosed(ad: OguryRewardedAd) = Unit
    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) = Unit
    override fun onAdImpression(ad: OguryRewardedAd) = Unit
    override fun onAdLoaded(ad: OguryRewardedAd) = Unit
    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) = Unit
}
