package ogury3

import com.ogury.ad.OguryInterstitialAd

/**
 * Forwards Ogury click, close and impression callbacks to the controller as state codes.
 */
internal class InterstitialEventListener(
    private val interstitial: OguryInterstitialController
) : BaseOguryListener() {

    override fun onAdClicked(ad: OguryInterstitialAd) {
        interstitial.setState(5)
    }

    override fun onAdClosed(ad: OguryInterstitialAd) {
        interstitial.setState(6)
    }

    override fun onAdImpression(ad: OguryInterstitialAd) {
        interstitial.setState(3)
    }
}
