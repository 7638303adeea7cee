/*
 * Relays AppLovin rewarded display, click, reward and hide callbacks to the controller as numbered
 * state transitions.
 */
package app.rewarded2

import app.impression.BaseAdInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import ads.applovin.RewardedAdListenerBase

internal class RewardedListener(
    val owner: RewardedAdController,
    val adInfo: BaseAdInfo
) : RewardedAdListenerBase() {

    override fun onAdDisplayed(ad: MaxAd) {
        // The impression is reported to the controller's impression listeners before the display
        // transition.
        owner.impressionTracker.onImpressionRecorded(ad, adInfo)
        owner.transition(3)
    }

    override fun onAdClicked(ad: MaxAd) {
        owner.transition(5)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        owner.transition(6)
    }

    override fun onAdHidden(ad: MaxAd) {
        owner.transition(7)
    }
}
