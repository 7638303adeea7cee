/*
 * Relays click and impression callbacks to a swappable bridge; while the bridge is null, both
 * callbacks are dropped, and the final overrides keep subclasses from changing this.
 */
package ads.admob.nativebanner

import com.google.android.gms.ads.AdListener

open class DelegatingAdListener : AdListener() {


    var listener: AdListenerBridge? = null

    final override fun onAdClicked() {
        listener?.onAdClicked()
    }

    final override fun onAdImpression() {
        listener?.onAdImpression()
    }
}
