package ads.admanager.interstitial

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class FullScreenCallback(
    private val interstitial: AdManagerInterstitial
) : FullScreenContentCallback() {

    /**
     * A show failure while the ad is already showing maps to state 4; otherwise the ad falls back
     * to state 1.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        if (interstitial.isShowing()) {
            interstitial.setState(4)
        } else {
            interstitial.setState(1)
        }
    }

    /**
     * States map as shown 3, clicked 5 and dismissed 6.
     */
    override fun onAdShowedFullScreenContent() {
        interstitial.setState(3)
    }

    override fun onAdDismissedFullScreenContent() {
        interstitial.setState(6)
    }

    override fun onAdClicked() {
        interstitial.setState(5)
    }
}
