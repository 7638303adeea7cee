/*
 * Turns a playable campaign config into a typed campaign; implementations may return null.
 */
package app.campaign

import app.privatra.PlayableCampaignConfig
import app.campaign.playable.CampaignInfo

interface CampaignMapper<CampaignType : CampaignInfo> {

    fun map(dto: PlayableCampaignConfig): CampaignType?
}
