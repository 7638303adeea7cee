package app.cache.lanvitec

import app.lanvitec.cache.CampaignCacheState
import app.utils.safeDelete
import campaign2.CampaignCacheMapper
import com.google.gson.Gson
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import web.LanviTecRequestManager
import java.util.concurrent.ConcurrentHashMap

/**
 * LanviTec Cache Manager
 * Keeps the loaded [CampaignCacheState] instances by campaign id
 */
internal class LanviTecCache(
    val campaignStore: LanviTecRequestManager,
    val fileProvider: CacheFileProvider
) {

    val gson = Gson()
    val campaignCacheMapper = CampaignCacheMapper
    /**
     * Concurrent map because lookups and removals can run from different coroutines; a campaign
     * absent here is loaded again from disk.
     */
    val campaigns = ConcurrentHashMap<String, CampaignCacheState>()

    /**
     * returns set of cached campaign IDs
     */
    suspend fun getCachedCampaigns() = fileProvider.getCachedCampaigns()

    /**
     * retrieves campaign cache state, loading it when it is not kept yet
     */
    suspend fun getCampaign(
        campaignId: String,
    ) = campaigns[campaignId] ?: withContext(AppDispatchers.ioContext) {
        // The loaded state is returned but not put into the map by this line, so repeated calls
        // can load again.
        loadCampaignState(campaignId, this@LanviTecCache)
    }

    suspend fun deleteCachedCampaign(
        campaignId: String
    ) {
        // The kept state is dropped before the directory is deleted, so a later lookup reloads
        // instead of seeing a deleted campaign.
        campaigns.remove(campaignId)
        val campaignDirectory = fileProvider.getCacheDirectory(campaignId)
        campaignDirectory.safeDelete()
    }
}
