/*
 * A cache-aware campaign that adds a campaign URL and a template parameters map.
 */
package app.campaign.playable

interface PlayableCampaignInfo : CampaignCacheInfo {
    val campaignUrl: String
    val templateParams: Map<String, Any>
}
