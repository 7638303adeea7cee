/*
 * Maps a JSON block of ANR settings through Gson, with three plain Int values and a nested
 * anr_killer object.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class SafetyConfigDto(
    @field:SerializedName("anr_stacktrace") val anrStacktrace: Int? = null,
    @field:SerializedName("track_anr_background") val trackAnrBackground: Int? = null,
    @field:SerializedName("anr_mode") val anrMode: Int? = null,
    @field:SerializedName("anr_killer") val anrKiller: AnrKillerConfigDto? = null,
)
