/*
 * Wraps a loaded PAGInterstitialAd in the InterstitialImpl lifecycle. show calls the SDK show only
 * after the base show returns true, and returns false when no ad is attached. destroy detaches the
 * interaction listener and drops the ad before the base cleanup runs.
 */
package ads.pangle.interstitial

import android.app.Activity
import app.impression.AdInfo2
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import interstitial2.InterstitialEventListener

internal class PangleInterstitial(
    adInfo: AdInfo2,
    listener: InterstitialEventListener
) : InterstitialImpl(adInfo, listener) {

    var pangleAd: PAGInterstitialAd? = null

    override fun destroy() {
        pangleAd?.setAdInteractionListener(null)

        pangleAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        return pangleAd?.let {
            if (super.show(activity, placement)) {
                it.show(activity)
                true
            } else {
                false
            }
        } ?: false
    }


}
