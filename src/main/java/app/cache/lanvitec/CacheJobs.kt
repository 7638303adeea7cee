package app.cache.lanvitec

import app.lanvitec.cache.CachePart
import app.lanvitec.cache.CampaignCacheState
import java.io.File

/** The cache's jobs as the cache and its processors call them. */
internal suspend fun loadCampaignState(campaignId: String, cache: LanviTecCache) = LoadCampaignState(campaignId, cache).run()

internal suspend fun restoreCampaignState(campaignId: String, cache: LanviTecCache) = RestoreCampaignState(campaignId, cache).run()

internal suspend fun cacheCampaignPart(campaignRepository: LanviTecCache, campaignId: String, cachePart: CachePart, urls: List<String>) =
    CacheCampaignPartJob(campaignRepository, campaignId, cachePart, urls)()

internal suspend fun LanviTecCache.cacheFile(url: String, file: File) = CacheUrlJob(this, url, file).run()

internal suspend fun LanviTecCache.saveCampaignState(state: CampaignCacheState) = SaveCampaignState(state, this).run()
