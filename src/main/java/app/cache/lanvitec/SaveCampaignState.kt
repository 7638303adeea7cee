/*
 * Writes a campaign's cache state to its state file as json, keeping only each part's content map,
 * then stores the state in the repository's campaign map. The memory update comes after the write,
 * so a throwing write leaves the map unchanged. RestoreCampaignState catches that case and updates
 * the map itself.
 */
package app.cache.lanvitec

import app.lanvitec.cache.CampaignCacheState
import campaign2.CampaignCacheStateDto

/**
 * Saves campaign state as json to its state file.
 */
internal class SaveCampaignState(
    private val campaignState: CampaignCacheState,
    private val repository: LanviTecCache,
) {

    suspend fun run() {
        val campaignStateFile = repository.fileProvider.getCacheStateFile(campaignState.campaignId)
        // A null part stays null in the dto, so a cleared part is saved as absent.
        val campaignStateDto = CampaignCacheStateDto(
            campaignId = campaignState.campaignId,
            commonResources = campaignState.commonResources?.content,
            portraitResources = campaignState.portraitResources?.content,
            landscapeResources = campaignState.landscapeResources?.content
        )
        // Save the campaign state
        campaignStateFile.writeText(repository.gson.toJson(campaignStateDto, CampaignCacheStateDto::class.java))
        // Update state in memory
        repository.campaigns[campaignState.campaignId] = campaignState
    }
}
