/*
 * Maps a stability block whose only entry is a crashlytics object with one Int setting.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class StabilityDto(
    @field:SerializedName("crashlytics") val crashlytics: CrashlyticsDto? = null,
) {
    data class CrashlyticsDto(
        @field:SerializedName("analytics_logs_enabled") val analyticsLogsEnabled: Int? = null,
    )
}
