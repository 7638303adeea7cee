package lanvitec.di

import app.campaign.playable.CampaignInfo

/**
 * Session is passed so session-based rules can reject a campaign already requested or shown.
 */
internal interface CampaignShowChecker<CampaignType : CampaignInfo> {

    /**
     * Check if campaign is available to show depending on cpg configuration and its limitations
     */
    fun hasCampaignToShow(session: Int): Boolean
}
