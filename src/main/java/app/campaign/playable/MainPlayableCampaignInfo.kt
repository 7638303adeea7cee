/*
 * Pairs a PlayableCampaignInfoImpl with start, interval and count values and makes the campaign a
 * RepeatingSchedule, so the inherited slot calculations use these numbers. All campaign data is
 * forwarded to the wrapped instance on each access rather than copied into the wrapper. The
 * equality generated for the data class compares the three schedule numbers together with the
 * wrapped value.
 */
package app.campaign.playable

import app.bratazo.AdType

data class MainPlayableCampaignInfo(
    override val start: Int,
    override val interval: Int,
    override val count: Int,
    val playableCampaignInfo: PlayableCampaignInfoImpl
) : PlayableCampaignInfo,
    RepeatingSchedule {
    override val id get() = playableCampaignInfo.id
    override val weight: Int? get() = playableCampaignInfo.weight
    override val type: AdType get() = playableCampaignInfo.type

    override val campaignUrl: String get() = playableCampaignInfo.campaignUrl
    override val templateParams: Map<String, Any> get() = playableCampaignInfo.templateParams
    override val commonCacheUrls: List<String> get() = playableCampaignInfo.commonCacheUrls
    override val landscapeCacheUrls: List<String> get() = playableCampaignInfo.landscapeCacheUrls
    override val portraitCacheUrls: List<String> get() = playableCampaignInfo.portraitCacheUrls

    override fun getClickUrl(): String = playableCampaignInfo.getClickUrl()
    override fun getImpressionUrl(): String = playableCampaignInfo.getImpressionUrl()

    override fun getAppPackageName(): String = playableCampaignInfo.getAppPackageName()
}
