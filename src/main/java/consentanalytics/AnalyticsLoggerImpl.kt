package consentanalytics

import analytics.AnalyticsTracker
import app.agate2.AGateAction
import app.logging.EventCode
import com.lorrafen.analytics.event.Event
import identification.Identification
import web.device.DeviceInfo

/**
 * The consent's issue events (the age gate's `agate_st`: a failed age-signals refresh), sent through
 * the program's analytics hub with the app and device they come from and the user's euid once known.
 */
internal class AnalyticsLoggerImpl(
    private val analytics: AnalyticsTracker,
    private val identification: Identification,
    private val deviceInfo: DeviceInfo,
) {

    fun logIssue(code: EventCode, action: AGateAction, alertVisible: Boolean) {
        val event = Event.Builder("agate_st").apply {
            putValue(code.code, "issue")
            putValue(deviceInfo.sdkVersionFull, "ads_module")
            putValue(deviceInfo.getUserAgent(), "app_version")
            // The version name and code, for example "5.2" and "41" give "5.2.41".
            putValue(deviceInfo.getUserAgent() + "." + deviceInfo.appVersionCode, "app_version_raw")
            putValue("android", "os_name")
            putValue(deviceInfo.osVersion, "os_version")
            putValue(deviceInfo.brand, "device_brand")
            putValue(deviceInfo.model, "device_model")
            putInt(action.value, "action_code")
            putInt(if (alertVisible) 1 else 0, "alert_visible")
            identification.getEuid().takeIf { it.isNotEmpty() }?.let { putValue(it, "euid") }
        }.build()
        analytics.track(event)
    }
}
