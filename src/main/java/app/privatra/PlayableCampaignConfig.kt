/*
 * A Gson model for a campaign entry, with every field nullable and mapped to a short JSON key. It
 * is open so that PlayableCampaignConfigType can add fields.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists and the subclass can call it.
 */
open class PlayableCampaignConfig(
    @SerializedName("promo_type")
    var promoType: String? = null,
    @SerializedName("promo_id")
    var promoId: String? = null,
    @SerializedName("weight")
    var weight: Int? = null,
    @SerializedName("s_start")
    var sessionStart: Int? = null,
    @SerializedName("s_interval")
    var sessionInterval: Int? = null,
    @SerializedName("s_count")
    var sessionCount: Int? = null,
    @SerializedName("app_package_name")
    var appPackageName: String? = null,
    @SerializedName("click_url")
    var clickUrl: String? = null,
    @SerializedName("impression_url")
    var impressionUrl: String? = null
)
