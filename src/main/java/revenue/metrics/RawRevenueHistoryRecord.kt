/*
 * The stored form of one history record, with Gson field names time and cpm.
 */
package revenue.metrics

import com.google.gson.annotations.SerializedName

data class RawRevenueHistoryRecord constructor(
    @SerializedName("time") val time: Long,
    @SerializedName("cpm") val cpm: Double
)
