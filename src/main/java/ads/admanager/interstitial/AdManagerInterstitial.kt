/*
 * Wraps one loaded Ad Manager interstitial so the shared InterstitialImpl logic decides whether a
 * show may go ahead, and releases the SDK ad on destroy.
 */
package ads.admanager.interstitial

import android.app.Activity
import app.impression.AdInfo2
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import interstitial2.InterstitialEventListener

internal class AdManagerInterstitial(
    adInfo: AdInfo2,
    eventLogger: InterstitialEventListener
) : InterstitialImpl(adInfo, eventLogger) {

    var adManagerAd: AdManagerInterstitialAd? = null

    override fun destroy() {
        // Clearing the callback drops the SDK ad's link to this wrapper before the reference is
        // released.
        adManagerAd?.fullScreenContentCallback = null
        adManagerAd = null

        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val interstitial = adManagerAd ?: return false
        // Nothing is shown if no ad is held or the base class refuses.
        if (!super.show(activity, placement)) return false
        interstitial.show(activity)
        return true
    }
}
