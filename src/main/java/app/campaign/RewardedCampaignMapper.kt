/*
 * Maps a config to a rewarded campaign by parsing it with the rewarded ad type and wrapping the
 * result. Configs of any other class give null, and parse failures throw instead of returning
 * null.
 */
package app.campaign

import app.privatra.PlayableCampaignConfig
import app.privatra.PlayableCampaignConfigType
import app.campaign.playable.CampaignInfo
import app.campaign.playable.RewardedPlayableCampaignInfo
import app.bratazo.AdType

/**
 * Mapper from any typed ad campaign to rewarded
 */
internal class RewardedCampaignMapper : CampaignMapper<CampaignInfo> {

    override fun map(dto: PlayableCampaignConfig): CampaignInfo? =
        if (dto is PlayableCampaignConfigType) {
            RewardedPlayableCampaignInfo(CampaignParser.parse(dto, AdType.REWARDED))
        } else {
            null
        }
}
