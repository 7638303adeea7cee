/*
 * A Gson model for one placement. Here enabled is a nullable Int, not a Boolean.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

data class PlacementConfig(
    @SerializedName("enabled")
    val enabled: Int? = null,
    @SerializedName("campaigns")
    var campaigns: List<PlayableCampaignConfig>? = null,
) {
    override fun toString() = "PlacementConfigDto(enabled=$enabled, campaigns=$campaigns)"
}
