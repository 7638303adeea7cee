/*
 * Fills the bundle with locale, app, OS and device fields from DeviceInfoV2. It also formats the
 * default time zone's offset as "UTC±HH:MM".
 */
package app.analytics.params

import android.annotation.SuppressLint
import android.os.Bundle
import web.device.DeviceInfoV2
import fairfax.ParamProvider
import java.util.TimeZone
import kotlin.math.abs

internal class DeviceInfoProvider(val deviceInfo: DeviceInfoV2) : ParamProvider {

    @SuppressLint("AdvertisingIdPolicy")
    override suspend fun append(params: Bundle) {
        params.putString("locale", deviceInfo.locale.toString())
        params.putString("app_version", deviceInfo.appVersion)
        params.putString("os_name", deviceInfo.platform)
        params.putString("os_version", deviceInfo.osVersion)
        // rawOffset is the zone's standard offset in milliseconds and excludes daylight saving
        // time.
        val timezone = TimeZone.getDefault().rawOffset
        // The sign is taken from the raw offset and the digits from its absolute value. For
        // example, -12600000 ms becomes "UTC-03:30".
        val timezoneOffset = abs(timezone)
        // Formats the raw offset as UTC+HH:MM / UTC-HH:MM
        params.putString(
            "timezone", "UTC" + (if (timezone < 0) "-" else "+") +
                    (timeZoneHours(timezoneOffset)).toString().padStart(2, '0') + ":" +
                    (timeZoneMinutes(timezoneOffset)).toString().padStart(2, '0')
        )
        params.putString("device_type", deviceInfo.deviceType)
        params.putString("device_model", deviceInfo.model)
        params.putString("device_codename", deviceInfo.device)
        params.putString("device_brand", deviceInfo.brand)
        params.putString("device_id", deviceInfo.advertisingId)
    }

    /**
     * Whole hours in the offset. For example, 12600000 / 1000 / 60 / 60 = 3.
     */
    private fun timeZoneHours(timeZoneMillis: Int): Int {
        return timeZoneMillis / 1000 / 60 / 60
    }

    /**
     * Minutes left after removing whole hours. For example, 12600000 / 60 / 1000 = 210, and 210 -
     * 3 * 60 = 30.
     */
    private fun timeZoneMinutes(timeZoneMillis: Int): Int {
        return timeZoneMillis / 60 / 1000 - timeZoneHours(timeZoneMillis) * 60
    }
}
