/*
 * Builds and sends an agate_st issue event that carries the event code, device and SDK details,
 * the action code and, once known, the euid. The constructor starts collecting the provider id
 * flow in the background scope and stores each value in euid. logIssue reads that value at call
 * time.
 */
package app.logging

import analytics.AnalyticsTracker
import app.agate2.AgateAction
import app.coroutines3.AppScopes
import com.lorrafen.analytics.event.Event
import web.device.DeviceInfo2
import identification.Identification
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Helper for issue event tracking
 */
internal class AnonLogger(
    private val consentSource: AnalyticsTracker,
    identification: Identification,
    private val config: DeviceInfo2
) {

    /**
     * Stays null until the flow first emits, so events logged before then omit euid.
     */
    private var euid: String? = null

    init {
        identification.storage.providerIdFlow()
            .onEach { euid = it }
            .launchIn(AppScopes.backgroundScope)
    }

    /**
     * Track event: An issue occurred
     * @param code - logger event code
     * @param action - action of the event
     */
    fun logIssue(code: EventCode, action: AgateAction, isInnerLogger: Boolean) {
        // isInnerLogger sets both isSingleParam and isSessionScope on the builder.
        val event = Event
            .Builder(
                name = INNER_EVENT_NAME,
                isSingleParam = isInnerLogger,
                isSessionScope = isInnerLogger,
            )
            .apply {
                // putValue takes the value first and the key second.
                putValue(code.code, "issue")
                putValue(config.sdkVersionFull, "ads_module")
                putValue(config.userAgent, "app_version")
                // Joins userAgent and third with a dot, so "a" and "b" give "a.b".
                putValue(config.userAgent + "." + config.third, "app_version_raw")
                putValue("android", "os_name")
                putValue(config.osVersion, "os_version")
                putValue(config.brand, "device_brand")
                putValue(config.model, "device_model")
                putInt(action.code, "action_code")
                // Each event reads the latest euid, which the background collector may change
                // between calls.
                euid?.let { putValue(it, "euid") }
            }
            .build()
        consentSource.track(event)
    }

    private companion object {
        const val INNER_EVENT_NAME = "agate_st"
    }
}
