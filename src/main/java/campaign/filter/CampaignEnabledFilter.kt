/*
 * Passes a cached campaign only when the cache controller's config has an entry for its id that is
 * marked ready; non-cached campaigns always pass.
 */
package campaign.filter

import app.campaign.playable.CampaignCacheInfo
import app.campaign.playable.CampaignInfo
import cache.CacheController

internal class CampaignEnabledFilter(
        private val stateHolder: CacheController
) : CampaignFilter {
    override fun isAllowed(campaign: CampaignInfo): Boolean
    {
        if (campaign is CampaignCacheInfo)
        {
            val campaignId = campaign.id

            val campaignState = stateHolder.config.campaigns[campaignId]

            // A missing entry yields null, which is not true, so an unknown id is rejected.
            return campaignState?.ready == true
           }

        return true
    }
}
