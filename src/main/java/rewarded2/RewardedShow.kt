package rewarded2

import app.campaign.playable.RewardedCampaignInfo
import app.campaign3.CampaignDependencies
import app.bratazo.AdType
import app.bratazo.Campaign
import app.bratazo.LanviTecCampaign
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import bratazo.LanviTecPreferences

/**
 * Rewarded cross-promo campaign; all campaign state and showing logic come from
 * LanviTecCampaign, this class only fixes the ad type and exposes the listener setter.
 */
internal class RewardedShow(
    campaign: RewardedCampaignInfo,
    dependencies: CampaignDependencies,
    preferences: LanviTecPreferences,
    controller: LanviTecControllerImpl
) : LanviTecCampaign<RewardListener>(campaign, dependencies, preferences, controller), Campaign {

    override val type: AdType = AdType.REWARDED

    /**
     * Replaces any listener set before; only one RewardListener is held at a time.
     */
    fun setListener(listener: RewardListener) {
        this.listener = listener
    }

}
