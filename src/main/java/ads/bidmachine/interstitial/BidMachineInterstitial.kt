/*
 * Wraps a loaded BidMachine interstitial as an InterstitialImpl. Construction attaches a listener
 * that drives the base class's transitions, and destroy detaches that listener and releases the
 * SDK ad. reportWin and reportLoss pass mediation outcomes to the request that produced the ad.
 */
package ads.bidmachine.interstitial

import android.app.Activity
import app.impression.BaseAdInfo
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import interstitial2.InterstitialEventLogger
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.interstitial.InterstitialAd

internal class BidMachineInterstitial(
    baseInfo: BaseAdInfo,
    logger: InterstitialEventLogger,
    ad: InterstitialAd,
    private val adRequest: InterstitialRequest
) : InterstitialImpl(
    baseInfo,
    logger
) {

    private var ad: InterstitialAd?

    init {
        this.ad = ad
        ad.setListener(BidMachineAdListener(this))
    }

    override fun destroy() {
        ad?.setListener(null)
        ad?.destroy()
        ad = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // Returns false after destroy or when super.show refuses; the SDK show runs only once the
        // base check passes.
        return ad
            ?.takeIf { super.show(activity, placement) }
            ?.let {
                it.show()
                true
            } ?: false
    }

    fun reportWin(): Boolean {
        adRequest.notifyMediationWin()
        return true
    }

    fun reportLoss(): Boolean {
        adRequest.notifyMediationLoss()
        return true
    }
}
