/*
 * Turns the shown ad's impression, click and dismissal callbacks into numbered transitions on its
 * RenmeVanInterstitialImpl; load callbacks stay no-ops.
 */
package app.renmevan

internal class InterstitialEventForwarder(
    private val interstitial: RenmeVanInterstitialImpl,
) : InterstitialListener() {
    override fun onInterstitialImpression() {
        interstitial.transition(3)
    }

    override fun onInterstitialDismissed() {
        interstitial.transition(6)
    }

    override fun onInterstitialClick() {
        interstitial.transition(5)
    }
}
