/*
 * Wraps a loaded HyBid interstitial for display. On construction it points the shared listener
 * holder at an InterstitialEventForwarder, replacing the load callback. destroy detaches the
 * forwarder, destroys the SDK ad and drops its reference.
 */
package app.renmevan

import android.app.Activity
import app.impression.BaseAdInfo
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import interstitial2.InterstitialEventLogger
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

internal class RenmeVanInterstitialImpl(
    info: BaseAdInfo,
    events: InterstitialEventLogger,
    renmeVanAd: HyBidInterstitialAd,
    private val listener: ListenerHolder,
) : InterstitialImpl(info, events) {

    private var renmeVanAd: HyBidInterstitialAd? = renmeVanAd

    init {
        listener.delegate = InterstitialEventForwarder(this)
    }

    override fun destroy() {
        listener.delegate = null
        renmeVanAd?.destroy()
        renmeVanAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val renmeVanAd = renmeVanAd ?: return false
        // The SDK ad is shown only when the base show returns true; after destroy the null ad
        // makes show return false at once.
        return super.show(activity, placement) && run {
            renmeVanAd.show()
            true
        }
    }
}
