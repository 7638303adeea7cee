/*
 * Sends an interstitial request event and records the request time from the clock. trackRequest
 * stamps the time and lets storage log the event without an ad. It then adds the predicted
 * source's fields through onEvent and dispatches. onLoadStarted only stamps the time.
 */
package interstitial2

import ads.analytics.BaseImpressionAnalytics
import com.lorrafen.analytics.event.Event
import app.interstitial2.InterstitialConfig
import app.events2.EventComponents
import app.predict.PredictedAdSource

/** Tracks statistics about interstitial ads requests */
internal class InterstitialRequestTracker(
    private val config: InterstitialConfig,
    components: EventComponents
) : BaseImpressionAnalytics(components.scope) {

    private val clock = components.clock
    private val analytics = components.scope
    private val eventSender = components.eventStorage

    /**
     * Both methods stamp this; the later call wins.
     */
    private var requestTime = 0L

    /** A load was started: the time of the request is taken from here. */
    fun onLoadStarted() {
        requestTime = clock.now()
    }

    fun trackRequest(properties: PredictedAdSource) {
        requestTime = clock.now()
        val event = Event.Builder("ad_interstitial_request", false, false)
        eventSender.logEvent(event, null)
        properties.onEvent(event)
        event.build().dispatch(analytics)
    }
}
