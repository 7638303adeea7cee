/*
 * Lets a repeating-schedule campaign through only while its stored impressions stay below its
 * count; other campaigns always pass.
 */
package campaign.filter

import app.campaign.playable.CampaignInfo
import app.campaign.playable.RepeatingSchedule
import bratazo.LanviTecPreferences

internal class CampaignCountFilter(
    private val countStore: LanviTecPreferences
) : CampaignFilter {
    override fun isAllowed(campaign: CampaignInfo): Boolean =
        if (campaign !is RepeatingSchedule) true
        else countStore.getImpressions(campaign.id) < campaign.count
}
