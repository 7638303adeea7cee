/*
 * Forwards InMobi interstitial display events to the wrapped ad as numbered transitions: displayed
 * gives 3, display failed 4, clicked 5 and dismissed 6.
 */
package inmobi2

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiInterstitialListener(val ad: InMobiInterstitialAd) : InterstitialAdEventListener() {

    /**
     * The click extras map is not used.
     */
    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, map: MutableMap<Any, Any>?) {
        ad.transition(5)
    }

    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        ad.transition(6)
    }

    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        ad.transition(4)
    }

    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        ad.transition(3)
    }
}
