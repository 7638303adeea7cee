package sessionanalytics

import analytics.EventConsumer
import com.lorrafen.analytics.event.Event

/** The analytics hub as the session trackers reach it: their events go to the hub. */
internal class AnalyticsHolder(analytics: EventConsumer) {

    val sender = Sender(analytics)

    class Sender(private val analytics: EventConsumer) {
        fun send(event: Event) = analytics.track(event)
    }
}
