package interstitial4

import app.campaign.playable.InterstitialCampaignInfo
import app.campaign3.CampaignDependencies
import app.bratazo.AdType
import app.bratazo.CampaignListener
import app.bratazo.LanviTecCampaign
import app.bratazo.Campaign
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import bratazo.LanviTecPreferences

/**
 * Interstitial variant of the cross-promo campaign; every constructor argument is forwarded
 * unchanged to LanviTecCampaign, so this class only adds its ad type.
 */
internal class InterstitialLanviTecAd internal constructor(
    campaignInfo: InterstitialCampaignInfo,
    dependencies: CampaignDependencies,
    preferences: LanviTecPreferences,
    controller: LanviTecControllerImpl,
) : LanviTecCampaign<CampaignListener>(
    campaignInfo,
    dependencies,
    preferences,
    controller,
), Campaign {

    /**
     * Fixed per class, so every instance reports itself as an interstitial.
     */
    override val type: AdType = AdType.INTERSTITIAL
}
