/*
 * Reports whether each url of one cache part has a cached file on disk. It returns true when there
 * are no urls or all files exist, and false at the first empty url or missing file.
 */
package app.cache.lanvitec

import app.lanvitec.cache.CacheResources

internal class CacheValidityCheck(
    private val cacheResources: CacheResources,
    private val repository: LanviTecCache,
) {
    suspend fun run(): Boolean {
        if (cacheResources.content.values.isEmpty()) {
            return true
        }
        for (url in cacheResources.content.values) {
            // An empty url names no cached file, so the whole part counts as invalid.
            if (url.isEmpty()) {
                return false
            }
            val file = repository.fileProvider.getCachedFile(
                cacheResources.campaignId,
                cacheResources.cachePart,
                url,
            )
            if (!file.isFile) {
                return false
            }
        }
        return true
    }
}
