/*
 * Gives every HyBid interstitial callback an empty body, so each subclass overrides only the
 * events it handles, as the load callback and the event forwarder do.
 */
package app.renmevan

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

abstract class InterstitialListener : HyBidInterstitialAd.Listener {
    override fun onInterstitialLoaded() {
        // No-op
    }

    override fun onInterstitialLoadFailed(throwable: Throwable?) {
        // No-op
    }

    override fun onInterstitialImpression() {
        // No-op
    }

    override fun onInterstitialClick() {
        // No-op
    }

    override fun onInterstitialDismissed() {
        // No-op
    }
}
