/*
 * Applies the shared campaign picking to rewarded campaign infos, adding nothing.
 */
package campaigns

import app.campaign.CampaignMapper
import app.campaign.playable.RewardedCampaignInfo

class RewardedCampaignPicker(
    repository: CampaignMapper<RewardedCampaignInfo>,
) : AbstractCampaignPicker<RewardedCampaignInfo>(repository)
