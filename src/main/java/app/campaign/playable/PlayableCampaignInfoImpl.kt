/*
 * Stores playable campaign data as constructor values. The interstitial, rewarded and scheduled
 * wrappers forward every member to one instance of this class.
 */
package app.campaign.playable

import app.bratazo.AdType

/**
 * Реализация [PlayableCampaignInfo] для плейблов
 */
public data class PlayableCampaignInfoImpl(
    override val id: String,
    override val weight: Int?,

    private val appPackageName: String,

    private val clickUrl: String,
    private val impressionUrl: String,

    override val type: AdType,

    override val campaignUrl: String,

    override val templateParams: Map<String, Any>,

    override val commonCacheUrls: List<String>,
    override val landscapeCacheUrls: List<String>,
    override val portraitCacheUrls: List<String>,
) : PlayableCampaignInfo {

    /**
     * Click URL, impression URL and package name stay private fields and can be read only through
     * these getters.
     */
    override fun getClickUrl(): String {
        return clickUrl
    }

    override fun getImpressionUrl(): String {
        return impressionUrl
    }

    override fun getAppPackageName(): String {
        return appPackageName
    }
}
