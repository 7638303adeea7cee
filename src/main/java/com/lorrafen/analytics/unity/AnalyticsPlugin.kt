/*
 * Static entry points, exposed through @JvmStatic, that forward global properties and events to
 * the shared analytics tracker. Event params arrive as one JSON string. They are reduced to string
 * values in a Bundle and then copied into an Event.Builder before dispatch.
 */
package com.lorrafen.analytics.unity

import android.os.Bundle
import analytics.Analytics
import analytics.AnalyticsTracker
import com.lorrafen.analytics.event.Event
import org.json.JSONException
import unity.bridge.JsonParams

internal object AnalyticsPlugin {

    /**
     * Read once, when the object is first initialised, so every call goes to the same tracker.
     */
    private val tracker: AnalyticsTracker = Analytics.getInstance()

    @JvmStatic
    fun AnalyticsSetProperty(key: String, value: String?) {
        // putExtra takes the value before the key.
        tracker.putExtra(value, key)
    }

    @JvmStatic
    fun AnalyticsRemoveProperty(key: String) {
        tracker.removeExtra(key)
    }

    @JvmStatic
    fun AnalyticsSendEvent(eventName: String, params: String) {
        val paramJson = JsonParams.parse(params, "couldn't parse Event params").json

        val eventBuilder = Event.Builder(eventName)
        val bundle = Bundle()
        paramJson.keys().forEach { key ->
            try {
                // A key whose value getString rejects throws JSONException and is skipped, so one
                // bad param does not drop the others.
                paramJson.getString(key)?.let { bundle.putString(key, it) }
            } catch (e: JSONException) {
            }
        }
        // putValue takes the value first, then the key, so each Bundle entry becomes one event
        // parameter.
        bundle.keySet().forEach { key -> eventBuilder.putValue(bundle.getString(key), key) }
        eventBuilder.build().dispatch(tracker)
    }


}
