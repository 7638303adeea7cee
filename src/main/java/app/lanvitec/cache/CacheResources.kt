package app.lanvitec.cache

/**
 * Keeps list of cached resources.
 */
internal data class CacheResources(
    val campaignId: String,
    val cachePart: CachePart,
    val content: Map<String, String>
)
