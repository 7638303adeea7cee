/*
 * Caches one campaign's resources. It returns early when the stored campaign is ready or no
 * network is reachable. Otherwise it selects the common part plus the current orientation's part
 * and drops parts that are already cached. The remaining parts are fetched in order on the IO
 * dispatcher. The first failure updates the campaign's error count, may send an analytics event
 * and ends the run.
 */
package cache2

import app.cache.lanvitec.cacheCampaignPart
import app.lanvitec.cache.CachePart
import app.lanvitec.cache.LandscapeCachePart
import app.lanvitec.cache.PortraitCachePart
import app.device.Orientation
import campaign.CacheAction
import flow.AppDispatchers
import java.util.logging.Level
import kotlinx.coroutines.withContext
import lanvitec.LanviTecLog

internal class ProcessCampaignContinuation(
    private val processor: CacheCampaignProcessor,
    private val part: CacheAction.Cache,
) {
    suspend fun run() {
        val campaign = part.campaignInfo
        if (LanviTecLog.cache.enabled) {
            LanviTecLog.cache.logger.log(Level.CONFIG, "[Cache] Task started. Campaign: ${campaign.id}")
        }

        // A ready campaign skips the whole run, including the per-part checks below.
        val campaignState = processor.campaignRepository.getCampaign(campaign.id)
        if (campaignState.ready) {
            if (LanviTecLog.cache.enabled) {
                LanviTecLog.cache.logger.log(Level.CONFIG, "[Cache] Skip: cache is valid")
            }
            return
        }

        val networkExists = processor.networkMonitor.isNetworkAvailable()
        if (!networkExists) {
            if (LanviTecLog.cache.enabled) {
                LanviTecLog.cache.logger.log(Level.CONFIG, "[Cache] Skip: no network connection")
            }
            return
        }

        // The when must be exhaustive, so each orientation maps to a list with the common part
        // first. For example, in portrait with common resources already stored, the filter keeps
        // only the portrait part.
        val campaignParts = when (processor.settings.getOrientation()) {
            Orientation.PORTRAIT -> listOf(
                CacheCampaignProcessor.CampaignPart(campaign.id, CachePart.Common, campaign.commonCacheUrls),
                CacheCampaignProcessor.CampaignPart(campaign.id, PortraitCachePart, campaign.portraitCacheUrls),
            )
            Orientation.LANDSCAPE -> listOf(
                CacheCampaignProcessor.CampaignPart(campaign.id, CachePart.Common, campaign.commonCacheUrls),
                CacheCampaignProcessor.CampaignPart(campaign.id, LandscapeCachePart, campaign.landscapeCacheUrls),
            )
        }.filter { campaignPart ->
            val isCached = campaignState.resourcesFor(campaignPart.cachePart) != null
            if (isCached && LanviTecLog.cache.enabled) {
                LanviTecLog.cache.logger.log(Level.FINE, "[Cache] Skip ${campaignPart.cachePart.name} part: cache is valid")
            }
            // A part is kept only when resourcesFor returns null for it, so any non-null result
            // counts as cached.
            !isCached
        }

        for (campaignPart in campaignParts) {

            // withContext suspends until the part finishes, so parts are fetched one at a time,
            // never in parallel.
            val result = withContext(AppDispatchers.ioContext) {
                cacheCampaignPart(
                    campaignRepository = processor.campaignRepository,
                    campaignId = campaignPart.campaignId,
                    cachePart = campaignPart.cachePart,
                    urls = campaignPart.urls
                )
            }

            if (result is CacheResult.Failure) {
                val errorCode = result.errorCode

                // The count returned here is the figure that both the log and the analytics event
                // report.
                val errorCount = processor.errorTracker.incrementErrorCount(campaign.id)
                if (LanviTecLog.cache.enabled) {
                    LanviTecLog.cache.logger.log(
                        Level.CONFIG,
                        "[CacheErrorCount] Error received for campaign: ${campaign.id}\n\terrorCode: $errorCode, errorCount: $errorCount"
                    )
                }
                // The analytics event goes out only when the tracker allows it for this campaign;
                // otherwise the failure is just counted.
                if (processor.errorTracker.checkShowAnalytics(campaign.id)) {
                    if (LanviTecLog.cache.enabled) {
                        LanviTecLog.cache.logger.log(Level.CONFIG, "[CacheErrorCount] Analytics limit reached, sending event for campaign: ${campaign.id}")
                    }
                    processor.errorTracker.sendAnalyticsEvent(campaign, errorCode, errorCount)
                }

                // Stopping on the first failure leaves later parts unfetched; parts already
                // fetched in this run are not rolled back here.
                return
            }
        }

        // Reached when no part failed, including when the filter left nothing to fetch.
        if (LanviTecLog.cache.enabled) {
            LanviTecLog.cache.logger.log(Level.CONFIG, "[Cache] Successfully cached: ${campaign.id}")
        }
    }
}
