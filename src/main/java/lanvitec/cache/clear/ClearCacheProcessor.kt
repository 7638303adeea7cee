/*
 * Deletes cached campaigns that the current placement configs no longer keep, then resets the
 * stored error count of each deleted id to zero. process() gets the ids from getCampaignsToRemove.
 * That method starts from every cached id and strikes out two kinds of id: those listed by an
 * enabled placement that pass all filters, and protected ids. Whatever is left is deleted from the
 * LanviTecCache one id at a time, then zeroed in the ConsentStateHolder.
 */
package lanvitec.cache.clear

import app.cache.lanvitec.LanviTecCache
import app.campaign.playable.CampaignInfo
import campaign.CacheAction
import campaign.filter.CampaignCountFilter
import campaign.filter.CampaignFilter
import campaign.filter.PackageInstalledFilter
import consent.state.ConsentStateHolder
import lanvitec.config2.PlacementConfig
import lanvitec.config2.LanviTecConfig
import lanvitec.LanviTecLog
import java.util.logging.Level

/**
 * Clear outdated data from the cache.
 */
internal class ClearCacheProcessor(
    packageInstalledFilter: PackageInstalledFilter,
    campaignCountFilter: CampaignCountFilter,
    private val repository: LanviTecCache,
    private val errorCountStorage: ConsentStateHolder
) {
    /**
     * A listed campaign is kept only if every filter in this set allows it; a single rejection
     * leaves its id open to removal.
     */
    private val filters = setOf<CampaignFilter>(packageInstalledFilter, campaignCountFilter)

    suspend fun process(request: CacheAction.Clear) {
        LanviTecLog.log.log(Level.CONFIG) { "[Clear] Task started" }
        val campaignsToRemove = getCampaignsToRemove(request.config, request.protectedCampaigns)
        if (campaignsToRemove.isEmpty()) {
            LanviTecLog.log.log(Level.FINE) { "[Clear] Skip: empty list of campaigns" }
            return
        }

        // All deletions run before any count is reset, so if a delete throws, no error count is
        // changed.
        campaignsToRemove.forEach {
            LanviTecLog.log.log(Level.FINE) { "[Clear] Remove cache for campaign: $it" }
            repository.deleteCachedCampaign(it)
        }

        campaignsToRemove.forEach { campaignId ->
            LanviTecLog.log.log(Level.CONFIG) { "[CacheErrorCount] Reset errorCount for campaign: $campaignId" }
            errorCountStorage.set(campaignId, 0)
        }

        LanviTecLog.log.log(Level.CONFIG) { "[Clear] Cache cleared. Removed campaigns count: ${campaignsToRemove.size}" }
    }

    private suspend fun getCampaignsToRemove(
        campaignConfig: LanviTecConfig,
        protectedCampaigns: Set<String>
    ): Set<String> {
        // toMutableSet builds a new set, so the removals below never change the set the repository
        // returned.
        val cachedCampaigns = repository.getCachedCampaigns().toMutableSet()

        if (cachedCampaigns.isNotEmpty()) {
            cachedCampaigns.removeCampaignsMatching(campaignConfig.mainConfig)
            cachedCampaigns.removeCampaignsMatching(campaignConfig.rewardedConfig)
            cachedCampaigns.removeCampaignsMatching(campaignConfig.interstitialConfig)
            // Example: cached {a, b, c}, an enabled main config lists a and b with b rejected by a
            // filter, and protected is {c}. Then a and c are struck, so {b} is returned.
            cachedCampaigns.removeAll(protectedCampaigns)
        }

        return cachedCampaigns
    }

    private fun <Campaign : CampaignInfo> MutableSet<String>.removeCampaignsMatching(
        config: PlacementConfig<Campaign>
    ) {
        // A disabled placement keeps none of its campaigns, so they stay candidates for removal.
        if (config.isEnabled) {
            val campaignsToRemove = config.campaigns.filter { campaign ->
                filters.all { it.isAllowed(campaign) }
            }
            removeAll(campaignsToRemove.map { it.id }.toSet())
        }
    }
}
