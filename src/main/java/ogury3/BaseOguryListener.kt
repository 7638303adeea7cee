/*
 * Provides no-op Ogury interstitial callbacks that the load and event listeners extend.
 */
package ogury3

import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

/**
 * Every callback body is empty, so subclasses override only the events they react to.
 */
internal open class BaseOguryListener : OguryInterstitialAdListener {

    override fun onAdLoaded(ad: OguryInterstitialAd) {}

    override fun onAdClicked(ad: OguryInterstitialAd) {}

    override fun onAdClosed(ad: OguryInterstitialAd) {}

    override fun onAdError(
        ad: OguryInterstitialAd,
        error: OguryAdError
    ) {
    }

    override fun onAdImpression(ad: OguryInterstitialAd) {}
}
