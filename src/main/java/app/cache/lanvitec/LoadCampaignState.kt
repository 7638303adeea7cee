/*
 * Reads a campaign's cache state from its json state file, maps it to the in-memory form and
 * stores it in the repository's campaign map under the key. A missing file, a null parse result or
 * any thrown error gives an empty state with no resources, and that empty state is stored too.
 */
package app.cache.lanvitec

import app.lanvitec.cache.CampaignCacheState
import campaign2.CampaignCacheStateDto

/**
 * Load campaign state from provided campaignKey
 */
internal class LoadCampaignState(
    private val campaignKey: String,
    private val repository: LanviTecCache,
) {

    suspend fun run(): CampaignCacheState {
        // runCatching turns an I/O, json or mapping exception into null, so loading falls back to
        // the empty state.
        val campaignState = runCatching {
            val campaignStateFile = repository.fileProvider.getCacheStateFile(campaignKey)
            if (campaignStateFile.isFile) {
                val jsonString = campaignStateFile.readText()
                repository.gson.fromJson(
                    /* json = */ jsonString,
                    /* classOfT = */ CampaignCacheStateDto::class.java,
                )?.let { with(repository.campaignCacheMapper) { it.toCampaign() } }
            } else {
                null
            }
        }.getOrNull()

        return (
            campaignState ?: CampaignCacheState(
                campaignId = campaignKey,
                commonResources = null,
                portraitResources = null,
                landscapeResources = null,
            )
            )
            .also { repository.campaigns[campaignKey] = it }
    }
}
