package ads.max.interstitial

import android.app.Activity
import ads.max.MaxWrapperAd
import app.pricing.GaldaLorSource
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import interstitial2.InterstitialEventLogger
import app.time.Clock

/**
 * Interstitial backed by a loaded [MaxInterstitialAd]; the SDK's show callbacks move it to shown
 * (3), failed (4), clicked (5) and closed (6).
 */
internal class MaxInterstitial(
    adInfo: MaxWrapperAd,
    eventLogger: InterstitialEventLogger,
    interstitialAd: MaxInterstitialAd,
    private val revenueCallback: GaldaLorSource?,
    internal val clock: Clock,
) : InterstitialImpl(adInfo, eventLogger) {

    /** Dropped on destroy, so a later show returns false. */
    private var interstitialAd: MaxInterstitialAd? = interstitialAd

    init {
        // Replaces the loader's listener: load callbacks stop once the ad exists.
        interstitialAd.setListener(object : MaxAdEventAdapter() {
            override fun onAdDisplayed(ad: MaxAd) {
                transition(3)
                // Counted only when a price source was passed (the non-bidding flow).
                revenueCallback?.recordImpression(AdType.INTERSTITIAL)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                transition(4)
            }

            override fun onAdClicked(ad: MaxAd) {
                transition(5)
            }

            override fun onAdHidden(ad: MaxAd) {
                transition(6)
            }
        })
    }

    override fun destroy() {
        interstitialAd?.let {
            it.setListener(null)
            it.destroy()
        }
        interstitialAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val ad = interstitialAd ?: return false
        // The SDK show runs only once the base has accepted the show.
        if (ad.isReady && super.show(activity, placement)) {
            ad.showAd(placement, activity)
            return true
        }
        return false
    }
}
