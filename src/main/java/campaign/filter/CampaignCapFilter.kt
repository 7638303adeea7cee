/*
 * Rejects a cached campaign once its stored impression count reaches the analytics threshold, but
 * only while that threshold is enabled; campaigns of any other type always pass.
 */
package campaign.filter

import app.campaign.playable.CampaignCacheInfo
import app.campaign.playable.CampaignInfo
import consent.state.ConsentStateHolder

internal class CampaignCapFilter(
        private val cappingStore: ConsentStateHolder
) : CampaignFilter
{
    override fun isAllowed(campaign: CampaignInfo): Boolean
    {
        if (campaign is CampaignCacheInfo)
        {
            val cap = cappingStore.flags.analyticsThreshold
            // With a threshold of 3, a campaign shown 3 times is blocked and one shown 2 times
            // passes.
            if (cap.isEnabled && cappingStore.settings.getImpressions(campaign.id) >= cap.value)
            {
                return false
            }
        }

        return true
    }
}
