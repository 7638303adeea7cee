/*
 * Maps a config to an interstitial campaign by parsing it with the interstitial ad type and
 * wrapping the result. Configs of any other class give null, and parse failures throw instead of
 * returning null.
 */
package app.campaign

import app.privatra.PlayableCampaignConfig
import app.privatra.PlayableCampaignConfigType
import app.campaign.playable.CampaignInfo
import app.campaign.playable.InterstitialPlayableCampaignInfo
import app.bratazo.AdType

/**
 * Mapper from any typed ad campaign to interstitial
 */
internal class InterstitialCampaignMapper : CampaignMapper<CampaignInfo> {

    override fun map(dto: PlayableCampaignConfig): CampaignInfo? =
        if (dto is PlayableCampaignConfigType) {
            InterstitialPlayableCampaignInfo(CampaignParser.parse(dto, AdType.INTERSTITIAL))
        } else {
            null
        }
}
