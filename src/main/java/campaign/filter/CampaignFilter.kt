/*
 * Single predicate that each campaign filter implements to accept or reject a campaign.
 */
package campaign.filter

import app.campaign.playable.CampaignInfo

interface CampaignFilter
{
    fun isAllowed(campaign: CampaignInfo): Boolean
}
