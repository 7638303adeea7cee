package app.config2

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a payload missing any key still maps; the
 * integer flags are carried as Int rather than Boolean.
 */
data class RateConfigDto(
    @field:c_2("enabled") val enabled: Int? = null,
    @field:c_2("start") val start: Int? = null,
    @field:c_2("interval") val interval: Int? = null,
    @field:c_2("limit") val limit: Int? = null,
    @field:c_2("ver") val version: Int? = null,
    @field:c_2("title") val title: String? = null,
    @field:c_2("message") val message: String? = null,
    @field:c_2("ok") val ok: String? = null,
    @field:c_2("cancel") val cancel: String? = null,
)
