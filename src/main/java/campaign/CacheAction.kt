/*
 * Describes one cache step: do nothing, cache one campaign's info, or clear using a config and a
 * set of protected campaign names.
 */
package campaign

import app.campaign.playable.CampaignCacheInfo
import lanvitec.config2.LanviTecConfig

sealed interface CacheAction {

    object None : CacheAction
    data class Cache(
        val campaignInfo: app.campaign.playable.CampaignCacheInfo,
    ) : CacheAction

    data class Clear(
        val config: LanviTecConfig,
        val protectedCampaigns: Set<String>,
    ) : CacheAction

}
