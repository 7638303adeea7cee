package app.config2

import ws.c_2

/**
 * The map defaults to empty, not null, so a missing key still gives a usable map.
 */
data class PriceCeilingDto(
    @c_2("enabled")
    val isEnabled: Int? = null,
    @c_2("price_ceiling")
    val priceCeiling: Map<String, Double> = emptyMap(),
)
