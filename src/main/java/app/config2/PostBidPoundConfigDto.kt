package app.config2

import serialization.ConfigKey

/**
 * Steps keep their given order as a List; networks is a Set, so duplicates collapse.
 */
data class PostBidPoundConfigDto(
    @ConfigKey("steps")
    val steps: List<Double>? = null,
    @ConfigKey("networks")
    val networks: Set<String>? = null,
    @ConfigKey("mode")
    val mode: Int? = null,
    @ConfigKey("stop_fill")
    val stopOnFill: Int? = null,
)
