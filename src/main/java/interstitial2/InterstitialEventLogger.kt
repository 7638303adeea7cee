/*
 * Turns each interstitial callback into an analytics event built from the current ad and
 * dispatched to the scope taken from EventComponents. Each event is first passed to the event
 * storage with the ad, or with null for state fixes. It then gets the placement, a time span
 * formatted at 1-second steps, and often the delay in seconds from the dispatcher. onAdShown
 * stamps the impression time that click, close and force-close events measure from. Revenue goes
 * out as a separate revenue event, and only when trackRevenue is set.
 */
package interstitial2

import android.os.Bundle
import com.lorrafen.ads.AdType
import com.lorrafen.ads.sdkName
import com.lorrafen.analytics.event.Event
import countdown.format.CountdownFormatter
import countdown.format.TimeStep
import app.event.RevenueEvent
import app.event.RevenueEventImpl
import app.impression.BaseAdInfo
import app.events2.EventComponents

/** Report Interstitial internal events as appropriate analytics, delay, revenue, etc. */
internal class InterstitialEventLogger(
    impressionInfo: BaseAdInfo,
    private val trackRevenue: Boolean,
    di: EventComponents
) : InterstitialEventListener {

    /**
     * Mutable, so the ad can be replaced; every later event reads whichever ad is current at call
     * time.
     */
    var ad: BaseAdInfo = impressionInfo

    private val clock = di.clock
    private val analytics = di.scope
    private val eventSender = di.eventStorage
    private val adShowReporter = di.firstPartyEventConsumer
    private val delayTracker = di.eventDispatcher

    /**
     * Zero until onAdShown runs, so a click or close reported before it measures its span from 0.
     */
    private var impressionTime = 0L

    override fun onAdClicked(placement: String) {
        val event = Event.Builder("ad_interstitial_click", false, false)
        eventSender.logEvent(event, ad)
        event.putValue(placement, "placement")
        event.putValue(CountdownFormatter.format(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
        event.putInt(delayTracker.getDelaySeconds(), "inter_delay")
        event.build().dispatch(analytics)
        adShowReporter.processEvent(AdType.INTERSTITIAL, ad)
    }

    override fun onAdShown(placement: String) {
        impressionTime = clock.now()
        val event = Event.Builder("ad_interstitial_impression", false, false)
        eventSender.logEvent(event, ad)
        event.putValue(placement, "placement")
        // Unlike the other events, this one measures from the ad's timeout value to the impression
        // time, and the request span from createdAt to timeout.
        event.putValue(CountdownFormatter.format(ad.timeout, impressionTime, TimeStep.STEP_1S), "time_1s")
        event.putValue(
            CountdownFormatter.format(ad.createdAt, ad.timeout, TimeStep.STEP_1S),
            "time_request_1s"
        )
        event.putInt(delayTracker.getDelaySeconds(), "inter_delay")
        event.build().dispatch(analytics)
        // Clicks are passed to the first-party consumer synchronously, impressions asynchronously.
        adShowReporter.processEventAsync(AdType.INTERSTITIAL, ad)
    }

    override fun onViewFailed(placement: String) {
        val event = Event.Builder("ad_interstitial_viewFailed", false, false)
        eventSender.logEvent(event, ad)
        event.putValue(placement, "placement")
        event.putValue(CountdownFormatter.format(ad.timeout, clock.now(), TimeStep.STEP_1S), "time_1s")
        event.putInt(delayTracker.getDelaySeconds(), "inter_delay")
        event.build().dispatch(analytics)
    }

    override fun onStateFix(mediatorName: String) {
        val event = Event.Builder("ad_interstitial_statefix", false, false)
        // No ad is passed here; the network name is added by hand and the mediator name goes under
        // the issue key.
        eventSender.logEvent(event, null)
        event.putValue(ad.network.networkName, "networkName")
        event.putValue(mediatorName, "issue")
        event.build().dispatch(analytics)
    }

    override fun onAdClosed(placement: String) {
        val event = Event.Builder("ad_interstitial_closed", false, false)
        eventSender.logEvent(event, ad)
        event.putValue(placement, "placement")
        event.putValue(CountdownFormatter.format(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
        event.putInt(delayTracker.getDelaySeconds(), "inter_delay")
        event.build().dispatch(analytics)
    }

    override fun onRevenue(placement: String) {
        if (!trackRevenue) return
        val priorityValue = RevenueEvent.RevenueType.REAL_TIME_REVENUE
        val additionalParams = Bundle()
        val sdk = sdkName(eventSender.mediator)
        // The price is divided by 1000 and sent in USD, so a priceValue of 2.5 becomes 0.0025. The
        // SDK name comes from the event storage's mediator.
        RevenueEventImpl(
            priorityValue,
            "adjust_revenue_token",
            additionalParams,
            ad.priceValue / 1000.0,
            "USD",
            ad.network.networkName,
            ad.networkPlacement,
            placement,
            sdk,
        ).run(analytics::trackRevenue)
    }

    /**
     * No placement or delay here; only the span from the ad's timeout value to now.
     */
    override fun onAdExpired() {
        val event = Event.Builder("ad_interstitial_expired", false, false)
        eventSender.logEvent(event, ad)
        event.putValue(CountdownFormatter.format(ad.timeout, clock.now(), TimeStep.STEP_1S), "time_1s")
        event.build().dispatch(analytics)
    }

    override fun onForceCloseShown(placement: String) {
        val event = Event.Builder("ad_interstitial_force_close_shown", false, false)
        eventSender.logEvent(event, ad)
        event.putValue(placement, "placement")
        event.putValue(CountdownFormatter.format(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
        event.build().dispatch(analytics)
    }

    override fun onForceClose(placement: String) {
        val event = Event.Builder("ad_interstitial_force_close", false, false)
        eventSender.logEvent(event, ad)
        event.putValue(placement, "placement")
        event.putValue(CountdownFormatter.format(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
        event.build().dispatch(analytics)
    }
}
