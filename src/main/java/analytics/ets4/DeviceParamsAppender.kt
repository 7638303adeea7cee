/*
 * Writes app version, connection type, locale, timezone, OS and hardware fields into each event's
 * params. It reads them from the held DeviceInfo, the connection manager, the default TimeZone and
 * Build.
 */
package analytics.ets4

import android.os.Build
import android.text.format.DateUtils
import analytics.ets2.EtsEvent
import app.ets.EtsConnectionManager
import java.util.TimeZone
import kotlin.math.abs

internal class DeviceParamsAppender(
    private val connectionInfo: EtsConnectionManager,
    private val deviceInfo: DeviceInfoHolder,
) : EventListener {

    override suspend fun appendParams(event: EtsEvent) {
        event.params.apply {
            val info = deviceInfo.deviceInfo
            putString("app_version", info.getUserAgent())
            // The raw variant appends the version code after a dot to the same user-agent value.
            putString("app_version_raw", info.getUserAgent() + "." + info.appVersionCode)
            putString("ads_module", info.sdkVersionFull)
            putString("connection_type", connectionInfo.getConnectionType())
            putString("locale", info.locale.toLanguageTag())
            // rawOffset is the zone's standard offset in milliseconds and ignores daylight saving
            // time.
            TimeZone.getDefault()
                .rawOffset
                .let { offset ->
                    val isNegative = offset < 0
                    // Hours and minutes come from the absolute offset and the sign is added
                    // separately, so -12600000 ms gives UTC-03:30 and 19800000 ms gives UTC+05:30.
                    val hours = abs(offset) / DateUtils.HOUR_IN_MILLIS
                    val min = abs(offset) % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS
                    putString(
                        "timezone",
                        "UTC" +
                                (if (isNegative) "-" else "+") +
                                hours.toString().padStart(2, '0') +
                                ":" +
                                min.toString().padStart(2, '0')
                    )
                }
            putString("os_name", info.platform)
            putString("os_version", info.osVersion)
            putString("device_codename", Build.DEVICE)
            putString("device_brand", Build.BRAND)
            putString("device_manufacturer", Build.MANUFACTURER)
            putString("device_model", Build.MODEL)
        }
    }
}
