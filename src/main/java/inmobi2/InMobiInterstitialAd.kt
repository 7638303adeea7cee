/*
 * Wraps an InMobi interstitial so the shared interstitial controller can show and destroy it.
 * InMobiLoadCallback sets the interstitial field right after it builds the wrapper.
 */
package inmobi2

import android.app.Activity
import app.impression.AdInfo2
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.inmobi.ads.InMobiInterstitial
import interstitial2.InterstitialEventListener

internal class InMobiInterstitialAd(adInfo: AdInfo2, listener: InterstitialEventListener) :
    InterstitialImpl(adInfo, listener) {

    var interstitial: InMobiInterstitial? = null

    override fun destroy() {
        // Cleared before the base destroy so that any later show call returns false.
        interstitial = null
        super.destroy()
    }

    override fun show(activity: Activity, adTag: String): Boolean {
        val inMobiInterstitial = interstitial ?: return false
        // The base class must accept the show first; if it refuses, the SDK show is never called.
        if (!super.show(activity, adTag)) return false
        inMobiInterstitial.show()
        return true
    }
}
