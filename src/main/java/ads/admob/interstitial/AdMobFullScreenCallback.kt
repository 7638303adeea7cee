/*
 * Forwards the full-screen content events of one AdMob interstitial to its AdMobInterstitial
 * controller as numbered state transitions.
 */
package ads.admob.interstitial

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class AdMobFullScreenCallback(
        private val controller: AdMobInterstitial
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        controller.transition(5)
    }

    override fun onAdDismissedFullScreenContent() {
        controller.transition(6)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // The same SDK failure leads to a different transition depending on whether the controller
        // already counts itself as showing; the AdError is not passed on.
        if (controller.isShowing()) {
            controller.transition(4)
        } else {
            controller.transition(1)
        }
    }

    override fun onAdShowedFullScreenContent() {
        controller.transition(3)
    }
}
