/*
 * Base campaign contract: id, ad type, nullable weight, click and impression URLs, and package
 * name.
 */
package app.campaign.playable

import app.bratazo.AdType

interface CampaignInfo {
    val id: String
    val type: AdType
    val weight: Int?

    fun getClickUrl(): String
    fun getImpressionUrl(): String

    fun getAppPackageName(): String
}
