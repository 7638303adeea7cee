/*
 * Wraps one loaded IronSource demand-only interstitial instance. Construction registers an
 * InterstitialAdListener2 in the shared IronSourceListenerRouter so show callbacks reach this
 * object, and destroy removes it again. show calls the SDK only when both the base class and the
 * SDK agree the ad can be shown.
 */
package network.ironsource

import ads.ironsource.IronSourceListenerRouter
import android.app.Activity
import app.impression.BaseAdInfo
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.ironsource.mediationsdk.IronSource
import interstitial2.InterstitialEventLogger

internal class IronSourceInterstitial(
    adInfo: BaseAdInfo,
    eventLogger: InterstitialEventLogger,
    private val instanceId: String
) : InterstitialImpl(adInfo, eventLogger) {

    private val listener = InterstitialAdListener2(this, instanceId)

    init {
        // Registered in init, so each constructed instance stays in the router until destroy runs.
        IronSourceListenerRouter.interstitialListeners += listener
    }

    override fun destroy() {
        IronSourceListenerRouter.interstitialListeners -= listener
        super.destroy()
    }

    override fun show(activity: Activity, tag: String): Boolean {
        // The && short-circuits: SDK readiness is checked only after super.show returns true, and
        // false is returned without showing if either check fails.
        return if (super.show(activity, tag) && IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
            IronSource.showISDemandOnlyInterstitial(instanceId)
            true
        } else {
            false
        }
    }
}
