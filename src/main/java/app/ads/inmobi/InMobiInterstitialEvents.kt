/*
 * Relays InMobi callbacks for a shown interstitial into the rewarded ad's state machine: click,
 * display failure, display, dismissal and reward unlock each call transition on the same
 * InMobiRewardedAd with a fixed code. InMobiRewardedLoader attaches this listener once loading
 * succeeds.
 */
package app.ads.inmobi

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiInterstitialEvents(
    val rewarded: InMobiRewardedAd,
) : InterstitialAdEventListener() {

    override fun onAdClicked(interstitialAd: InMobiInterstitial, params: Map<Any?, Any?>?) {
        rewarded.transition(5)
    }

    override fun onAdDisplayFailed(interstitialAd: InMobiInterstitial) {
        rewarded.transition(4)
    }

    override fun onAdDisplayed(interstitialAd: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        rewarded.transition(3)
    }

    override fun onAdDismissed(interstitialAd: InMobiInterstitial) {
        rewarded.transition(7)
    }

    override fun onRewardsUnlocked(interstitialAd: InMobiInterstitial, rewards: Map<Any?, Any?>?) {
        rewarded.transition(6)
    }
}
