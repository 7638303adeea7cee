/*
 * Wraps a PlayableCampaignInfoImpl so that it can serve as an InterstitialCampaignInfo while still
 * exposing all playable data. Every property and getter reads the wrapped instance on each access,
 * so the wrapper keeps no copy of its own. The equality and hashCode generated for the data class
 * compare only that wrapped value.
 */
package app.campaign.playable

import app.bratazo.AdType

data class InterstitialPlayableCampaignInfo(
    val playableCampaignInfo: PlayableCampaignInfoImpl,
) : PlayableCampaignInfo,
    InterstitialCampaignInfo {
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
