/*
 * Wraps a loaded AdMob InterstitialAd as an InterstitialImpl. Construction attaches the
 * full-screen callback and, for responses that list adapter responses, a paid-event listener. show
 * asks the base class first and only then shows the SDK ad. destroy detaches the callback, drops
 * the ad and then runs the base cleanup.
 */
package ads.admob.interstitial

import android.app.Activity
import app.ads.config.BidType
import app.impression.BaseAdInfo
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.google.android.gms.ads.interstitial.InterstitialAd
import ads.impressions.ImpressionEventFactory
import interstitial2.InterstitialEventLogger

internal class AdMobInterstitial(
        val bidType: BidType,
        adData: BaseAdInfo,
        eventLogger: InterstitialEventLogger,
        adMobLogger: ImpressionEventFactory,
        interstitial: InterstitialAd
) : InterstitialImpl(adData, eventLogger) {

    /**
     * Set to null by destroy, after which show returns false without calling the base class.
     */
    private var interstitial: InterstitialAd? = interstitial

    init {
        val fullScreenCallback = AdMobFullScreenCallback(this)

        val responseInfo = interstitial.responseInfo.adapterResponses
        if (responseInfo.isNotEmpty()) {
            interstitial.onPaidEventListener = AdMobPaidEventListener(interstitial, adMobLogger, adData, this)
        }
        interstitial.fullScreenContentCallback = fullScreenCallback
    }

    override fun destroy() {
        interstitial?.fullScreenContentCallback = null
        interstitial = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val wrapper = interstitial
        // The base class's show result gates the SDK call, so the SDK ad is shown only when it
        // returns true.
        if (wrapper != null && super.show(activity, placement)) {
            wrapper.show(activity)
            return true
        } else {
            return false
        }
    }
}
