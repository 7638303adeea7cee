/*
 * Turns a cached playable campaign into one map of asset names to local files. It picks an
 * orientation, then gathers the common part and the matching orientation part. It gives up with
 * null if the campaign is not ready or any asset file is missing. Otherwise it merges the parts
 * into one map.
 */
package app.playable

import java.io.File

import app.cache.lanvitec.LanviTecCache
import app.cache.PlayableCacheData
import app.campaign.playable.PlayableCampaignInfo
import app.lanvitec.cache.CachePart
import app.lanvitec.cache.LandscapeCachePart
import app.lanvitec.cache.PortraitCachePart
import app.device.Orientation
import app.device.OrientationProvider

internal class PlayableViewModelRepository(
    private val repository: LanviTecCache,
    private val orientationProvider: OrientationProvider
) {

    suspend fun getCacheData(
        campaign: PlayableCampaignInfo,
        cacheKey: String
    ): PlayableCacheData? {
        val cachedCampaign = repository.getCampaign(campaign.id)
        if (cachedCampaign.ready.not()) return null

        // Device orientation decides only when both layouts are cached; with portrait alone it is
        // PORTRAIT, otherwise LANDSCAPE, even when neither is cached.
        val orientation = when {
            cachedCampaign.portraitResources != null &&
                    cachedCampaign.landscapeResources != null -> orientationProvider.getOrientation()
            cachedCampaign.portraitResources != null -> Orientation.PORTRAIT
            else -> Orientation.LANDSCAPE
        }

        val fileMaps = listOfNotNull(
            cachedCampaign.resourcesFor(CachePart.Common),
            cachedCampaign.resourcesFor(
                when (orientation) {
                    Orientation.PORTRAIT -> PortraitCachePart
                    Orientation.LANDSCAPE -> LandscapeCachePart
                }
            )
        ).map { htmlAssets ->
            // A single missing asset file makes the whole cache unusable
            htmlAssets.content.mapValues { (htmlKey, _) ->
                val assetKey = htmlAssets.content[htmlKey]
                val file = if (assetKey != null) {
                    repository.fileProvider.getCachedFile(
                        campaignId = htmlAssets.campaignId,
                        campaign = htmlAssets.cachePart,
                        fileName = assetKey
                    )
                } else null
                // This returns null from getCacheData itself, not just from the lambda, because
                // mapValues is inline.
                file ?: return null
            }
        }

        val data = LinkedHashMap<String, File>()
        // Common entries go in first, so an orientation entry with the same name replaces them.
        for (fileMap in fileMaps) {
            data.putAll(fileMap)
        }

        // The campaign page is also made available under the requested key
        val index = data[campaign.campaignUrl]
        // If campaignUrl maps to a file, cacheKey now maps to that same file too.
        if (index != null) data[cacheKey] = index
        return PlayableCacheData(
            resources = data,
            orientation = orientation
        )
    }
}
