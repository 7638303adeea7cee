package ads.pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener

internal class InterstitialInteractionListener(private val ad: PangleInterstitial) : PAGInterstitialAdInteractionListener {

    override fun onAdShowed() {
        // Event codes passed to notifyEvent: 3 on show, 5 on click, 6 on dismiss.
        ad.notifyEvent(3)
    }

    override fun onAdClicked() {
        ad.notifyEvent(5)
    }

    override fun onAdDismissed() {
        ad.notifyEvent(6)
    }

}
