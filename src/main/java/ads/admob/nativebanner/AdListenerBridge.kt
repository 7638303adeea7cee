/*
 * Forwards ad SDK click and impression callbacks to a NativeBannerAd as state transitions 2 and 1.
 */
package ads.admob.nativebanner

import com.google.android.gms.ads.AdListener

class AdListenerBridge(private val callback: NativeBannerAd) : AdListener() {

    override fun onAdClicked() {
        callback.tryTransition(2)
    }

    override fun onAdImpression() {
        callback.tryTransition(1)
    }
}
