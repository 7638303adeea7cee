/*
 * Forwards the SDK's full-screen events for one AdManagerInterstitial into its transition method,
 * with each event mapped to a fixed state code.
 */
package ads.admanager.interstitial

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class FullScreenCallback(
    private val interstitial: AdManagerInterstitial
) : FullScreenContentCallback() {

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // A show failure maps to a different code depending on whether the wrapper already reports
        // showing.
        if (interstitial.isShowing()) {
            interstitial.transition(4)
        } else {
            interstitial.transition(1)
        }
    }

    override fun onAdShowedFullScreenContent() {
        interstitial.transition(3)
    }

    override fun onAdDismissedFullScreenContent() {
        interstitial.transition(6)
    }

    override fun onAdClicked() {
        interstitial.transition(5)
    }
}
