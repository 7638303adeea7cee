/*
 * Forwards an Ogury rewarded ad's display callbacks to its controller as numbered transitions:
 * impression 3, click 5, reward 6, close 7. Errors and loads fall through to the base's no-ops.
 */
package ads.rewarded

import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd

internal class RewardedAdListener2(
    private val controller: RewardedAdController
) : RewardedAdListenerBase() {

    override fun onAdClicked(ad: OguryRewardedAd) {
        controller.transition(5)
    }

    override fun onAdClosed(ad: OguryRewardedAd) {
        controller.transition(7)
    }

    override fun onAdImpression(ad: OguryRewardedAd) {
        controller.transition(3)
    }

    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
        controller.transition(6)
    }
}
