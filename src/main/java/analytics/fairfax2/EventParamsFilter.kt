/*
 * Turns an analytics event into a payload that holds only the bundle entries whose keys the
 * current config allows. Those entries are serialized as a JSON object string and logged before
 * the payload is returned.
 */
package analytics.fairfax2

import android.os.BaseBundle
import app.analytics.AnalyticsModule
import com.lorrafen.analytics.event.Event
import com.google.gson.JsonObject
import config4.FairFaxConfig
import domain.EventPayload

internal class EventParamsFilter(
    private val allowedKeysProvider: () -> FairFaxConfig
) {

    fun filterEvent(event: Event): EventPayload {
        val name: String = event.name
        val data: BaseBundle = event.data
        val params = JsonObject()

        // The config is fetched again for each key, so the allowed list is read live rather than
        // captured once. For example, data {a="x", b=3, c=[1]} with includedParams {a, c} gives
        // {"a":"x","c":"[1]"}.
        data.keySet()
            .filter { key -> allowedKeysProvider.invoke().includedParams.contains(key) }
            .forEach { key ->
                when (val value = data[key]) {
                    // A null value becomes a JSON null, and types not listed below are stored as
                    // their toString text.
                    null -> params.add(key, null)
                    is String -> params.addProperty(key, value)
                    is Int -> params.addProperty(key, value)
                    is Long -> params.addProperty(key, value)
                    is Float -> params.addProperty(key, value)
                    is Double -> params.addProperty(key, value)
                    is Boolean -> params.addProperty(key, value)
                    else -> params.addProperty(key, value.toString())
                }
            }

        val jsonParams = params.toString()
        AnalyticsModule.instance.i {
            "[FAIRFAX][PARAMS][FILTER]: Event: ${event.name}, params: $jsonParams"
        }

        return EventPayload(
            name,
            jsonParams,
            0L,
            event.timestamp
        )
    }
}
