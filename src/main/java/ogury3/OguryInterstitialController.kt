/*
 * Wraps a loaded Ogury interstitial in the app's interstitial controller.
 */
package ogury3

import android.app.Activity
import app.impression.AdInfo2
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.ogury.ad.OguryInterstitialAd
import interstitial2.InterstitialEventListener as AdEventListener

internal class OguryInterstitialController(
    adInfo: AdInfo2,
    listener: AdEventListener
) : InterstitialImpl(adInfo, listener) {

    var ad: OguryInterstitialAd? = null

    override fun show(activity: Activity, placement: String): Boolean {
        val ad = ad
        // The local copy keeps the null check valid for the whole condition. super.show runs only
        // for a loaded ad, and ad.show runs only if super.show returns true.
        if (ad != null && ad.isLoaded && super.show(activity, placement)) {
            ad.show()
            return true
        }
        return false
    }

    override fun destroy() {
        // Once the reference is cleared, later show calls return false.
        ad = null
        super.destroy()
    }
}
