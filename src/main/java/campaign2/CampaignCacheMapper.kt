/*
 * Converts the nullable transfer object into a cache state, wrapping each present resource map
 * with the campaign id and the cache part it belongs to.
 */
package campaign2

import app.lanvitec.cache.CacheResources
import app.lanvitec.cache.CachePart
import app.lanvitec.cache.CampaignCacheState
import app.lanvitec.cache.LandscapeCachePart
import app.lanvitec.cache.PortraitCachePart

internal object CampaignCacheMapper {

    fun CampaignCacheStateDto.toCampaign(): CampaignCacheState {
        // A missing campaign id throws IllegalArgumentException here, while absent resource maps
        // just become null parts instead of failing.
        val id = requireNotNull(campaignId)

        return CampaignCacheState(
            campaignId = id,
            commonResources = commonResources
                ?.let { resources ->
                    CacheResources(id, CachePart.Common, resources)
                },
            portraitResources = portraitResources
                ?.let { resources ->
                    CacheResources(id, PortraitCachePart, resources)
                },
            landscapeResources = landscapeResources
                ?.let { resources ->
                    CacheResources(id, LandscapeCachePart, resources)
                }
        )
    }
}
