/*
 * Restores a campaign's cache state and drops any resource part whose cached files don't check
 * out. The state is loaded on the IO dispatcher, and each non-null part (common, portrait,
 * landscape) is checked in turn. A failed part is cleared from the state, the new state is saved
 * to disk and memory, and that part's cache directory is deleted.
 */
package app.cache.lanvitec

import app.lanvitec.cache.CacheResources
import app.lanvitec.cache.CampaignCacheState
import app.utils.safeDelete
import flow.AppDispatchers
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import lanvitec.LanviTecLog

/**
 * Loads campaign state from file, checks cached resources and cleans up the state
 * and the files of resources that are not found.
 */
internal class RestoreCampaignState(
    private val campaignKey: String,
    private val repository: LanviTecCache,
) {

    suspend fun run() {
        // The ref holds the latest state, so each cleared part builds on the one before. For
        // example, if portrait and landscape both fail, the second save still has portrait set to
        // null.
        val campaignStateRef = Ref.ObjectRef<CampaignCacheState>()
        campaignStateRef.element = withContext(AppDispatchers.ioContext) {
            LoadCampaignState(campaignKey, repository).run()
        }

        // The parts are taken once from the loaded state, so the loop checks the parts as first
        // loaded.
        val onlyAppliedResources: List<CacheResources> = listOf(
            campaignStateRef.element.commonResources,
            campaignStateRef.element.portraitResources,
            campaignStateRef.element.landscapeResources,
        ).mapNotNull { it }

        for (checkResources in onlyAppliedResources) {
            val isCachedValid = withContext(AppDispatchers.ioContext) {
                CacheValidityCheck(checkResources, repository).run()
            }

            if (!isCachedValid) {
                campaignStateRef.element = campaignStateRef.element.withResources(
                    cachePart = checkResources.cachePart,
                    resources = null,
                )

                /**
                 * We attempt to save updated campaign state in repository in memory and on disk
                 */
                try {
                    withContext(AppDispatchers.ioContext) {
                        SaveCampaignState(campaignStateRef.element, repository).run()
                    }
                } catch (e: Throwable) {
                    val log = LanviTecLog.log
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.WARNING,
                            "Unable to update campaign cache state: ${campaignStateRef.element.campaignId}, reason: ${e.message}",
                        )
                    }
                    // Just update state in memory
                    repository.campaigns[campaignStateRef.element.campaignId] = campaignStateRef.element
                }

                // Try to safely delete cache resources
                val cacheDirectory = repository.fileProvider.getCacheDirectory(
                    campaignId = campaignStateRef.element.campaignId,
                    campaign = checkResources.cachePart,
                )
                // The directory is deleted whether or not the save succeeded.
                cacheDirectory.safeDelete()
            }
        }
    }
}
