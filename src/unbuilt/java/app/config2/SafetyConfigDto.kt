package app.config2

import com.google.gson.annotations.SerializedName

/**
 * Nullable Int flags and a nullable nested anr_killer block, so absent keys map to null.
 */
data class SafetyConfigDto(
    @field:c_2("anr_stacktrace") val anrStacktrace: Int? = null,
    @field:c_2("track_anr_background") val trackAnrBackground: Int? = null,
    @field:c_2("anr_mode") val anrMode: Int? = null,
    @field:c_2("anr_killer") val anrKiller: AnrKillerConfigDto? = null,
)
