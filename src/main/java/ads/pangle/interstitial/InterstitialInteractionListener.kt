package ads.pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener

internal class InterstitialInteractionListener(private val ad: PangleInterstitial) : PAGInterstitialAdInteractionListener {

    override fun onAdShowed() {
        // States passed to transition: 3 on show, 5 on click, 6 on dismiss.
        ad.transition(3)
    }

    override fun onAdClicked() {
        ad.transition(5)
    }

    override fun onAdDismissed() {
        ad.transition(6)
    }

}
