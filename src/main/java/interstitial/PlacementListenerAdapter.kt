/*
 * Interstitial listener whose overrides all have empty bodies. BiddableInterstitial takes this
 * exact type as its listener, so any event delivered to that listener is dropped.
 */
package interstitial

import interstitial2.InterstitialEventListener

/**
 * No-op interstitial event listener for LanviTec ads.
 */
internal class PlacementListenerAdapter : InterstitialEventListener {

    override fun onStateFix(placementId: String) {
    }

    override fun onForceCloseShown(placementId: String) {
    }

    override fun onForceClose(placementId: String) {
    }

    override fun onAdClicked(placementId: String) {
    }

    override fun onAdShown(placementId: String) {
    }

    override fun onAdClosed(placementId: String) {
    }

    override fun onAdExpired() {
    }

    override fun onViewFailed(placementId: String) {
    }

    override fun onRevenue(placementId: String) {
    }
}
