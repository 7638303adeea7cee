/*
 * Immutable cache record for one campaign, holding an optional resource set for each cache part.
 * withResources returns a copy with one part replaced, or cleared by null, and resourcesFor reads
 * a part back; both match the part exhaustively.
 */
package app.lanvitec.cache

internal data class CampaignCacheState(

    val campaignId: String,

    val commonResources: CacheResources? = null,

    val portraitResources: CacheResources? = null,

    val landscapeResources: CacheResources? = null

) {

    /**
     * True when the common resources and the resources of at least one orientation are cached.
     */
    val ready: Boolean = commonResources != null && (
            portraitResources != null || landscapeResources != null
            )

    /**
     * ready is recomputed in each copy: adding landscape resources to a state that has only common
     * ones makes it true.
     */
    fun withResources(
        cachePart: CachePart,
        resources: CacheResources?
    ) = when (cachePart) {
        CachePart.Common -> copy(commonResources = resources)
        PortraitCachePart -> copy(portraitResources = resources)
        LandscapeCachePart -> copy(landscapeResources = resources)
    }

    fun resourcesFor(
        cachePart: CachePart
    ) = when (cachePart) {
        CachePart.Common -> commonResources
        PortraitCachePart -> portraitResources
        LandscapeCachePart -> landscapeResources
    }

}
