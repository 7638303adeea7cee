package campaign2

/**
 * Data model for [CampaignCacheState] with nullable fields.
 */
internal data class CampaignCacheStateDto(
    val campaignId: String? = null,
    val commonResources: Map<String, String>? = null,
    val portraitResources: Map<String, String>? = null,
    val landscapeResources: Map<String, String>? = null,
)
