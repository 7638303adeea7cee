/*
 * Extends campaign data with portrait, landscape and common cache URL lists.
 */
package app.campaign.playable

interface CampaignCacheInfo : CampaignInfo {
    val portraitCacheUrls: List<String>
    val landscapeCacheUrls: List<String>
    val commonCacheUrls: List<String>
}
