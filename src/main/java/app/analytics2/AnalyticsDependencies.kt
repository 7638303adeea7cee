package app.analytics2

import analytics.AnalyticsTracker
import analytics.EventConsumer
import analytics.listener.CompositeListener
import com.lorrafen.analytics.event.Event

class AnalyticsDependencies(
    analytics: AnalyticsTracker,
    val settings: CompositeListener
) {

    /**
     * Exposes the tracker only as an EventConsumer, so holders of these dependencies can send
     * events but not reach the wider tracker API.
     */
    val analytics: EventConsumer = analytics

    /** Sends the event [name] with what [params] puts in it, after the listeners have added theirs. */
    fun track(name: String, params: Event.Builder.() -> Unit) {
        val builder = Event.Builder(name).apply(params)
        settings.onEvent(builder)
        analytics.track(builder.build())
    }
}
