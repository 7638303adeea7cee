package app.config2

import ws.c_2

/**
 * Counts and caps are nullable Ints, so an absent key is null rather than zero.
 */
data class InterstitialLanviTecConfigDto(
    @c_2("placements")
    val placements: Set<String>? = null,
    @c_2("impression_n")
    val impressionCount: Int? = null,
    @c_2("session_n")
    val sessionCount: Int? = null,
    @c_2("user_cap")
    val userCap: Int? = null,
    @c_2("impression_delay")
    val impressionDelay: Int? = null,
    @c_2("impression_every_n")
    val impressionEveryN: Int? = null,
    @c_2("pass_enable")
    val passEnabled: Int? = null,
)
