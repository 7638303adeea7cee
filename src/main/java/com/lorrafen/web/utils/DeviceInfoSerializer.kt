/*
 * Turns a DeviceInfo into a flat JSON object under fixed property names. serialize fills a
 * key-to-value map in a fixed order, then adds each entry to the JsonObject. Because both keep
 * insertion order, the JSON properties appear in that same order. Null advertising, instance and
 * adjust IDs are written as empty strings, so these keys are always present.
 */
package com.lorrafen.web.utils

import androidx.webkit.WebViewCompat
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import web.device.DeviceInfo
import java.lang.reflect.Type

internal class DeviceInfoSerializer(@JvmField val deviceInfo: DeviceInfo) : JsonSerializer<DeviceInfo> {
    /**
     * All values come from the info argument passed in, not from the deviceInfo field.
     */
    override fun serialize(info: DeviceInfo, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val obj = JsonObject().apply {
            val infoMap = mapOf(
                "source" to "launch",
                "devicetype" to info.deviceType,
                "device_codename" to info.device,
                "device_brand" to info.brand,
                "device_manufacturer" to info.manufacturer,
                "device_model" to info.model,
                "resolution_app" to info.screenSizePx.value,
                "resolution_real" to DeviceInfo.formatResolution(info.alternativeScreenSize.value),
                "platform" to info.platform,
                "os_version" to info.osVersion,
                "locale" to info.locale.toString(),
                "google_ad_id" to (info.advertisingId ?: ""),
                "instance_id" to (info.firebaseInstanceId ?: ""),
                "adid" to (info.adjustId ?: ""),
                "app_id" to info.packageName,
                "app_version" to info.getUserAgent(),
                "limited_ad_tracking" to info.limitAdTracking.toString(),
                "utc_offset" to info.timeZoneOffsetHours.toString(),
                "app_version_code" to info.appVersionCode,
                "device_density_code" to info.densityBucket,
                "device_density" to info.densityDpi,
                "ads_version" to info.sdkVersion,
                "webview_package" to (WebViewCompat.getCurrentWebViewPackage(info.context)?.packageName
                    ?: ""),
                "webview_version" to (WebViewCompat.getCurrentWebViewPackage(info.context)?.versionName
                    ?: ""),
                "s_cnt" to info.sessionTracker.session.id.toString(),
                "installer" to info.appInstaller
            )
            // Each map entry becomes a single property, with its value stored under the map key.
            infoMap.forEach {
                addProperty(it.key, it.value)
            }
        }
        return obj
    }
}
