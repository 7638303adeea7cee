package interstitial2

import analytics.AnalyticsTracker
import com.lorrafen.analytics.event.Event
import jalritix.ImpressionEventSink

internal class InterstitialDelayReporter(
    val sender: AnalyticsTracker,
    val eventFactory: ImpressionEventSink
) {

    fun reportDelay(
        info: DelayState,
        prevDelay: Long?,
        curDelay: Long?
    ) {
        val event = Event.Builder("ad_ml_interstitial_delay", false, false)
        // Logged without ad info; the delay event carries only state and the delays.
        eventFactory.logEvent(event, null)
        event.putInt(info.state, "state")
        with(event.bundle) {
            // Each delay is written only when it is known, so a null delay leaves out its key
            // instead of writing a zero.
            prevDelay?.let { putLong("prev_delay", it) }
            curDelay?.let { putLong("cur_delay", it) }
        }
        event.build()
            .let(sender::track)
    }

    /** The ML service took the events: a new config is asked for, its delay is reported when it comes. */
    fun reportConfigRequested() = reportDelay(DelayState.CONFIG_REQUESTED, null, null)
}
