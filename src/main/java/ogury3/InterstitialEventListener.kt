/*
 * Forwards Ogury click, close and impression callbacks to the controller as numbered transitions.
 */
package ogury3

import com.ogury.ad.OguryInterstitialAd

internal class InterstitialEventListener(
    private val interstitial: OguryInterstitialController
) : BaseOguryListener() {

    /**
     * Load and error callbacks keep the empty base behavior.
     */
    override fun onAdClicked(ad: OguryInterstitialAd) {
        interstitial.transition(5)
    }

    override fun onAdClosed(ad: OguryInterstitialAd) {
        interstitial.transition(6)
    }

    override fun onAdImpression(ad: OguryInterstitialAd) {
        interstitial.transition(3)
    }
}
