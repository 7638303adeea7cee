package app.renmevan

/**
 * Turns display events into state changes on the shown interstitial.
 */
class InterstitialEventForwarder(
    private val interstitial: RenmeVanInterstitialImpl,
) : InterstitialListener() {
    override fun onInterstitialImpression() {
        interstitial.changeState(2)
    }

    override fun onInterstitialDismissed() {
        interstitial.changeState(4)
    }

    override fun onInterstitialClick() {
        interstitial.changeState(3)
    }
}
