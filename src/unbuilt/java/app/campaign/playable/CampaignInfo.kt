package app.campaign.playable

import app.bratazo.AdType2

interface CampaignInfo {
    val id: String
    val type: AdType2
    /**
     * Nullable, so callers must handle a campaign without a weight.
     */
    val weight: Int?

    fun getClickUrl(): String
    fun getImpressionUrl(): String

    fun getAppPackageName(): String
}
