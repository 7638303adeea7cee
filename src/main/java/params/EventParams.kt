package params

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event

/** The map's entries as an event's params. */
fun Map<String, Any?>.toEventParams(): AnalyticsListener2 = object : AnalyticsListener2 {
    override fun onEvent(builder: Event.Builder) {
        builder.putAll(this@toEventParams)
    }
}
