package interstitial2

import ads.analytics.BaseImpressionAnalytics
import com.lorrafen.analytics.event.Event
import interstitialconfig.InterstitialRequestTrackerConfig
import interstitialdi.InterstitialRequestTrackerComponents
import app.predict.PredictedAdSource

/** Tracks statistics about interstitial ads requests */
internal class InterstitialRequestTracker(
    private val config: InterstitialRequestTrackerConfig,
    components: InterstitialRequestTrackerComponents
) : BaseImpressionAnalytics(components.session) {

    private val clock = components.clock
    private val analytics = components.session
    private val eventSender = components.eventSender
    private val timeProvider = components.timeProvider

    private var requestTime = 0L

    fun trackRequest(properties: PredictedAdSource) {
        // Stored so a later step can measure time since the request; it is overwritten by every
        // request.
        requestTime = clock.b()
        val event = Event.Builder("ad_interstitial_request", false, false)
        eventSender.logEvent(event, null)
        // Filled after the sender has added its common fields, so the prediction's values are
        // written last.
        properties.fillAnalytics(event)
        event.build().dispatch(analytics)
    }
}
