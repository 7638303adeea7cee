package app.config2

import ws.c_2

/**
 * Steps keep their given order as a List; networks is a Set, so duplicates collapse.
 */
data class PostBidPoundConfigDto(
    @c_2("steps")
    val steps: List<Double>? = null,
    @c_2("networks")
    val networks: Set<String>? = null,
    @c_2("mode")
    val mode: Int? = null,
    @c_2("stop_fill")
    val stopOnFill: Int? = null,
)
