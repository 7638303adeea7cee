/*
 * Forwards each banner event to a target listener that can be swapped. While the target is null,
 * events are dropped, which is how owners detach without touching the SDK view.
 */
package renmevan

import net.pubnative.lite.sdk.views.PNAdView

class DelegatingBannerListener : PNAdView.Listener {

    var listener: BaseBannerListener? = null

    override fun onAdClick() {
        listener?.onAdClick()
    }

    override fun onAdImpression() {
        listener?.onAdImpression()
    }

    override fun onAdLoadFailed(e: Throwable?) {
        listener?.onAdLoadFailed(e)
    }

    override fun onAdLoaded() {
        listener?.onAdLoaded()
    }
}
