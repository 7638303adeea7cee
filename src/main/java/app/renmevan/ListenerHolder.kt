/*
 * Is the single listener given to the HyBid ad and forwards each callback to a replaceable
 * delegate. The loader's callback and later the interstitial's forwarder take turns in that slot;
 * while the delegate is null, callbacks are dropped.
 */
package app.renmevan

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

class ListenerHolder : HyBidInterstitialAd.Listener {

    var delegate: InterstitialListener? = null

    override fun onInterstitialClick() {
        delegate?.onInterstitialClick()
    }

    override fun onInterstitialDismissed() {
        delegate?.onInterstitialDismissed()
    }

    override fun onInterstitialImpression() {
        delegate?.onInterstitialImpression()
    }

    override fun onInterstitialLoadFailed(throwable: Throwable?) {
        delegate?.onInterstitialLoadFailed(throwable)
    }

    override fun onInterstitialLoaded() {
        delegate?.onInterstitialLoaded()
    }
}
