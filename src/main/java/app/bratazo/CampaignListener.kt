package app.bratazo

/**
 * Receives show and close callbacks for a single lanvitec campaign.
 */
interface CampaignListener {

    /**
     * Called when the campaign is shown.
     */
    fun onShow()

    /**
     * Called when the campaign is closed.
     */
    fun onClose()
}
