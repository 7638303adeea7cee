/*
 * Carries the cross_promo block of the interstitial config as Gson reads it, with each property
 * taking the JSON key named in its annotation and staying null when that key is absent.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class InterstitialLanviTecConfigDto(
    @SerializedName("placements")
    val placements: Set<String>? = null,
    @SerializedName("impression_n")
    val impressionCount: Int? = null,
    @SerializedName("session_n")
    val sessionCount: Int? = null,
    @SerializedName("user_cap")
    val userCap: Int? = null,
    @SerializedName("impression_delay")
    val impressionDelay: Int? = null,
    @SerializedName("impression_every_n")
    val impressionEveryN: Int? = null,
    @SerializedName("pass_enable")
    val passEnabled: Int? = null,
)
