/*
 * Builds and sends two analytics events about ad config: a load event carrying elapsed time
 * bucketed into 5-second steps, and an update event carrying an issue code plus a JSON payload of
 * triggering data and metrics. Each event builder goes to the composite listener before its own
 * values are added, then is built and dispatched to the Analytics instance. A supplied ReportFlag
 * limits the update event to one send.
 */
package adconfig

import android.os.SystemClock
import analytics.Analytics
import analytics.EventConsumer
import analytics.listener.AnalyticsListener2
import analytics.listener.CompositeListener
import app.config.request.Code
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson
import com.google.gson.JsonObject
import countdown.format.TimeStep
import countdown.format.formatRange

/**
 * Class providing integration with analytics module ([Analytics]).
 */
internal class AdConfigReporter(commonInfo: CompositeListener) {

    private val analytics: AnalyticsListener2 = commonInfo
    private val configStore: EventConsumer = Analytics.getInstance()
    /**
     * Gson is created only when an update event is first built.
     */
    private val gson: Lazy<Gson> = lazy {
        Gson()
    }

    /**
     * Tracks ad config loading event.
     */
    fun trackConfigLoaded(startTime: Long) {
        // startTime must also come from elapsedRealtime, since the range is measured against that
        // clock.
        val endTime = SystemClock.elapsedRealtime()
        val event = Event.Builder("ad_config_loaded", false, false)
        analytics.onEvent(event)
        event.putValue(formatRange(startTime, endTime, TimeStep.STEP_05S), "time_05s")
        event.build().dispatch(configStore)
    }

    /**
     * Tracks ad config update event.
     */
    fun trackConfigUpdated(
        issue: Code,
        triggered: Any?,
        metrics: JsonObject?,
        reportFlag: ReportFlag?
    ) {
        // A null flag lets the event go out on every call; a flag already marked reported
        // suppresses it.
        if (reportFlag?.reported != true) {
            val event = Event.Builder("ad_config_updated", false, false)
            analytics.onEvent(event)
            val eventListJson = JsonObject()
            triggered?.let {
                gson.value.toJsonTree(it)?.let {
                    eventListJson.add("triggered", it)
                }
            }
            metrics?.let {
                gson.value.toJsonTree(it)?.let {
                    eventListJson.add("metrics", it)
                }
            }
            // With neither triggered nor metrics given, the payload is the empty object "{}".
            event.putValue(gson.value.toJson(eventListJson), "triggered_events")
            event.putInt(issue.value, "issue")
            event.build().dispatch(configStore)
            if (reportFlag != null && !reportFlag.reported) {
                reportFlag.reported = true
            }
        }

    }
}
