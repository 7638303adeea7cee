/*
 * Interstitial that holds the Fyber fullscreen unit controller set by the request listener, shows
 * the ad through that controller and releases it on destroy.
 */
package adapter.fyber

import android.app.Activity
import app.impression.AdInfo2
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import interstitial2.InterstitialEventListener

internal class MiterixInterstitial(
    adInfo: AdInfo2,
    listener: InterstitialEventListener
) : InterstitialImpl(
    adInfo,
    listener
) {

    var fullscreenUnit: InneractiveFullscreenUnitController? = null

    override fun destroy() {
        // The events listener is detached before destroy so no further callbacks reach this object
        // once it is torn down.
        fullscreenUnit?.setEventsListener(null)
        fullscreenUnit?.destroy()
        fullscreenUnit = null
        super.destroy()
    }

    override fun show(activity: Activity, impressionId: String): Boolean {
        val unitController = fullscreenUnit ?: return false
        val shown = super.show(activity, impressionId)
        // Returns false if no unit is attached, if the base show declines, or if the unit is no
        // longer available. In that last case the base show has already run.
        if (!shown || !unitController.isAvailable) return false
        unitController.show(activity)
        return true
    }
}
