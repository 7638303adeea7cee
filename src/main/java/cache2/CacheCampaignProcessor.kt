/*
 * Holds the cache, orientation, error-tracking and network collaborators that a campaign caching
 * run reads from.
 */
package cache2

import app.cache.lanvitec.LanviTecCache
import app.lanvitec.cache.CachePart
import app.device.OrientationProvider
import consent.state.ConsentStateHolder
import network2.ConnectionManager

internal class CacheCampaignProcessor(
    val campaignRepository: LanviTecCache,
    val settings: OrientationProvider,
    val errorTracker: ConsentStateHolder,
    val networkMonitor: ConnectionManager
) {
    /**
     * One cache part of one campaign, together with the URLs to fetch into it.
     */
    data class CampaignPart(
        val campaignId: String,
        val cachePart: CachePart,
        val urls: List<String>
    )
}
