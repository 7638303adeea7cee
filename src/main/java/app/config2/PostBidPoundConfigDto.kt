/*
 * Holds post-bid step settings read by Gson: a list of step values, a network set and two Int
 * settings, all optional.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class PostBidPoundConfigDto(
    @SerializedName("steps")
    val steps: List<Double>? = null,
    @SerializedName("networks")
    val networks: Set<String>? = null,
    @SerializedName("mode")
    val mode: Int? = null,
    @SerializedName("stop_fill")
    val stopOnFill: Int? = null,
)
