package interstitial

import app.bratazo.CampaignListener

/**
 * Lanvitec interstitial events listener
 */
internal class InterstitialListener(
    private val owner: BiddableInterstitial
) : CampaignListener {

    /**
     * Provides interstitial closed state.
     */
    override fun onClose() {
        // State 6 is what the owner receives when the cross-promo campaign closes.
        owner.transition(6)
    }

    /**
     * Provides interstitial shown state.
     */
    override fun onShow() {
        // State 3 is what the owner receives when the campaign is displayed.
        owner.transition(3)
    }
}
