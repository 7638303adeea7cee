/*
 * Holds price ceiling settings from JSON; the map defaults to empty rather than null.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class PriceCeilingDto(
    @SerializedName("enabled")
    val isEnabled: Int? = null,
    @SerializedName("price_ceiling")
    val priceCeiling: Map<String, Double> = emptyMap(),
)
