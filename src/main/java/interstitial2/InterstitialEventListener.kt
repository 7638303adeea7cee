/*
 * Callbacks an interstitial reports through; InterstitialEventLogger implements each one, most
 * keyed by placement and the state fix by mediator name.
 */
package interstitial2

/** Interstitial internal events listener */
internal interface InterstitialEventListener {

    fun onAdClicked(placement: String)

    fun onAdShown(placement: String)

    fun onViewFailed(placement: String)

    fun onStateFix(mediatorName: String)

    fun onAdClosed(placement: String)

    fun onRevenue(placement: String)

    fun onAdExpired()

    fun onForceCloseShown(placement: String)

    fun onForceClose(placement: String)
}
