/*
 * Restores saved state for every campaign id the cache reports, logging the start and the id count
 * at CONFIG when the log is enabled. The id list is read on the caller's dispatcher, then each
 * restore runs in turn on the IO context.
 */
package restore

import app.cache.lanvitec.LanviTecCache
import app.cache.lanvitec.restoreCampaignState
import flow.AppDispatchers
import java.util.logging.Level
import kotlinx.coroutines.withContext
import lanvitec.LanviTecLog

internal class RestoreCacheProcess(
        val repository: LanviTecCache,
)
{
    suspend fun process()
    {
        if (LanviTecLog.log.enabled)
        {
            LanviTecLog.log.logger.log(Level.CONFIG, "[Restore] Task started")
        }

        val cachedCampaigns = repository.getCachedCampaigns()

        if (LanviTecLog.log.enabled)
        {
            LanviTecLog.log.logger.log(Level.CONFIG, "[Restore] Campaigns in cache: ${cachedCampaigns.size}")
        }

        for (campaignId in cachedCampaigns)
        {
            // Each id waits for the previous one; if a restore throws, the exception leaves
            // process and the remaining ids are skipped.
            withContext(AppDispatchers.ioContext) {
                restoreCampaignState(campaignId, repository)
            }
        }
    }
}
