/*
 * Builds one cache part of a campaign: it empties and recreates the part's cache directory, caches
 * each entry of parts into a new file there, then saves the campaign state with a map from each
 * part to its file name. The first failure from cacheFile, or any exception, stops the job,
 * deletes the whole directory and returns a Failure.
 */
package app.cache.lanvitec

import app.lanvitec.cache.CachePart
import app.lanvitec.cache.CacheResources
import lanvitec.LanviTecLog
import app.utils.safeDelete
import cache2.CacheResult
import java.util.LinkedHashMap

internal class CacheCampaignPartJob(
    private val repository: LanviTecCache,
    private val campaignName: String,
    private val cachePart: CachePart,
    private val parts: List<String>
) {

    suspend operator fun invoke(): CacheResult {
        LanviTecLog.d { "[Cache][Repository] Start cache ${cachePart.name}" }

        val result = runCatching<CacheResult> {
            val cacheDirectory = repository.fileProvider
                .getCacheDirectory(campaignName, cachePart)
            // Clearing and recreating the directory first keeps files from an earlier run out of
            // the saved resources.
            cacheDirectory.safeDelete()
            cacheDirectory.mkdirs()

            // LinkedHashMap keeps input order, for example ["a", "b"] gives {a=file1, b=file2}; a
            // repeated part overwrites its earlier entry.
            val cachedFiles: MutableMap<String, String> = LinkedHashMap()
            parts.forEach {
                val file = repository.fileProvider.createFile(cacheDirectory)
                cachedFiles[it] = file.name
                // The first part that fails to cache aborts the whole job.
                val fileResult = repository.cacheFile(it, file)
                if (fileResult is CacheResult.Failure) {
                    // This returns only from runCatching, so the campaign state is never saved and
                    // the cleanup below still runs.
                    return@runCatching fileResult
                }
            }

            val cachedCampaign = repository
                .getCampaign(campaignName)
                .withResources(cachePart, CacheResources(campaignName, cachePart, cachedFiles))

            repository.saveCampaignState(cachedCampaign)

            LanviTecLog.d { "[Cache][Repository] Successfully cached: ${cachePart.name}" }
            CacheResult.Success
        }.getOrElse { CacheResult.Failure(null) }

        // Returned failures and caught exceptions (wrapped as Failure(null)) take the same cleanup
        // path.
        if (result !is CacheResult.Failure) {
            return result
        }
        LanviTecLog.w { "[Cache][Repository] Failed. Delete loaded files: ${cachePart.name}, $campaignName" }
        // The directory is looked up again because cacheDirectory exists only inside the
        // runCatching block.
        repository.fileProvider
            .getCacheDirectory(campaignName, cachePart)
            .safeDelete()
        return result
    }
}
