/*
 * Forwards the BidMachine interstitial's click, close and impression callbacks to the owning
 * BidMachineInterstitial as transitions 5, 6 and 3.
 */
package ads.bidmachine.interstitial

import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.SimpleInterstitialListener

internal class BidMachineAdListener(
    private val owner: BidMachineInterstitial
) : SimpleInterstitialListener() {
    override fun onAdClicked(ad: InterstitialAd) {
        owner.transition(5)
    }

    override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
        owner.transition(6)
    }

    override fun onAdImpression(ad: InterstitialAd) {
        owner.transition(3)
    }
}
