/*
 * Applies the shared campaign picking to interstitial campaign infos, adding no behavior.
 */
package campaigns

import app.campaign.CampaignMapper
import app.campaign.playable.InterstitialCampaignInfo

class InterstitialCampaignPicker(
    repository: CampaignMapper<InterstitialCampaignInfo>,
) : AbstractCampaignPicker<InterstitialCampaignInfo>(repository)
