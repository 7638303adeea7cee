/*
 * Wraps a loaded MAX interstitial for the shared interstitial controller; the constructor attaches
 * an ApplovinInterstitialListener that records impressions and turns SDK callbacks into state
 * transitions.
 */
package ads.applovin.interstitial

import android.app.Activity
import app.impression.BaseAdInfo
import applovin.ImpressionListenerGroup
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import interstitial2.InterstitialEventLogger

internal class ApplovinInterstitial(
    bidRequest: BaseAdInfo,
    eventLogger: InterstitialEventLogger,
    maxAd: MaxInterstitialAd,
) : InterstitialImpl(bidRequest, eventLogger) {

    /**
     * Nullable so destroy can drop it; show then returns false.
     */
    private var maxAd: MaxInterstitialAd? = maxAd

    val eventTracker = ImpressionListenerGroup()

    init {
        maxAd.setListener(ApplovinInterstitialListener(this, bidRequest))
    }

    override fun destroy() {
        maxAd?.setListener(null)
        maxAd?.destroy()
        maxAd = null

        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val ad = maxAd
        // super.show runs only for a ready ad, because the && short-circuits.
        val result = ad?.run { isReady && super.show(activity, placement) } == true
        if (result) {
            ad?.showAd(activity)
        }
        return result
    }
}
