/*
 * Carries one JSON config block, read by Gson, with five Int settings and four text strings.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so any key absent from the JSON stays null.
 */
data class RateConfigDto(
    @field:SerializedName("enabled") val enabled: Int? = null,
    @field:SerializedName("start") val start: Int? = null,
    @field:SerializedName("interval") val interval: Int? = null,
    @field:SerializedName("limit") val limit: Int? = null,
    @field:SerializedName("ver") val version: Int? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("message") val message: String? = null,
    @field:SerializedName("ok") val ok: String? = null,
    @field:SerializedName("cancel") val cancel: String? = null,
)
