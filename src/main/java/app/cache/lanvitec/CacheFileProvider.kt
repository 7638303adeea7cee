package app.cache.lanvitec

import app.lanvitec.cache.CachePart
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import storage.ModuleDirectoryProvider
import java.io.File
import java.util.UUID

/**
 * Translates cacheStateFile records into file paths.
 */
internal class CacheFileProvider(private val directoryProvider: ModuleDirectoryProvider) {

    /**
     * <module dir>/modules-lanvitec
     */
    private suspend fun getModuleCacheDir() = withContext(AppDispatchers.ioContext) {
        File(directoryProvider(), "modules-lanvitec")
    }

    /**
     * <module dir>/modules-lanvitec/[campaignId]
     */
    private suspend fun getCampaignDirectory(campaignId: String) = withContext(AppDispatchers.ioContext) {
        File(getModuleCacheDir(), campaignId)
    }

    /**
     * Returns the names of the campaign directories in the module cache directory.
     */
    suspend fun getCachedCampaigns() = withContext(AppDispatchers.ioContext) {
        // listFiles returns null when the directory is missing or unreadable; that case yields an
        // empty set, never an error.
        getModuleCacheDir()
            .listFiles(DirectoryFilter())?.map { it.name }?.toSet() ?: emptySet()
    }

    /**
     * Returns the cache directory of the campaign,
     * or the directory of its [campaign] part when one is given.
     */
    suspend fun getCacheDirectory(
        campaignId: String,
        campaign: CachePart? = null
    ) = withContext(AppDispatchers.ioContext) {
        getCampaignDirectory(campaignId).run {
            // A null part means the whole campaign directory, which deleteCachedCampaign removes
            // in one call.
            if (campaign == null) this
            else File(this, campaign.name)
        }
    }


    /**
     * get cache state file
     * <module dir>/modules-lanvitec/[campaignId]/state.json
     */
    suspend fun getCacheStateFile(campaignId: String) = withContext(AppDispatchers.ioContext) {
        getCampaignDirectory(campaignId).run {
            File(this, "state.json")
        }
    }

    /**
     * The path is part directory plus file name, e.g. modules-lanvitec/abc/<part name>/logo.png
     * for campaign abc.
     */
    suspend fun getCachedFile(campaignId: String, campaign: CachePart, fileName:String) = withContext(AppDispatchers.ioContext) {
        getCacheDirectory(campaignId, campaign).run {
            File(this,fileName)
        }
    }

    /**
     * Returns a file with a random name inside [file].
     */
    suspend fun createFile(file: File) = withContext(AppDispatchers.ioContext) {
        // A random UUID name keeps new files from colliding with existing ones in the same
        // directory.
        val newFileName = UUID.randomUUID().toString()
        // Only builds the path; nothing is created on disk here.
        File(file, newFileName)
    }

}
