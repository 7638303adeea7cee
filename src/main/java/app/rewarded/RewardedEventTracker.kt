/*
 * Turns rewarded ad lifecycle callbacks into analytics events, each built by letting the event
 * tracker add ad details, then adding the placement and a time range formatted with a one-second
 * step before sending on the event channel. Clicks and impressions are also passed to the
 * first-party consumer, and revenue goes out as a separate revenue event when enabled. The
 * impression time recorded by onImpression starts the click, close and finish ranges, so those
 * should follow it.
 */
package app.rewarded

import android.os.Bundle
import app.event.RevenueEvent
import app.event.RevenueEventImpl
import app.firstparty.DependencyHolder
import app.impression.BaseAdInfo
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.sdkName
import com.lorrafen.analytics.event.Event
import countdown.format.TimeStep
import countdown.format.formatRange

internal class RewardedEventTracker(
    adInfo: BaseAdInfo,
    private val revenueEnabled: Boolean,
    di: DependencyHolder,
) : RewardedEventListener {

    private val clock = di.clock
    private val userProps = di.eventChannel
    private val analytics = di.eventTracker
    private val adTracker = di.firstPartyEventConsumer

    var adInfo: BaseAdInfo = adInfo
    /**
     * Stays zero until onImpression runs, so earlier click, close or finish events measure from
     * zero.
     */
    private var impressionTime: Long = 0L

    override fun onClick(placement: String) {
        Event.Builder("ad_rewarded_click", false, false).run {
            analytics.logEvent(this, adInfo)
            putValue(placement, "placement")
            putValue(formatRange(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
            build().send(userProps)
        }
        adTracker.processEvent(AdType2.REWARDED, adInfo)
    }

    override fun onImpression(placement: String) {
        impressionTime = clock.now()
        Event.Builder("ad_rewarded_impression", false, false).run {
            analytics.logEvent(this, adInfo)
            putValue(placement, "placement")
            // Measures from the ad's timeout value to the impression, while time_request_1s spans
            // createdAt to timeout.
            putValue(formatRange(adInfo.timeout, impressionTime, TimeStep.STEP_1S), "time_1s")
            putValue(formatRange(adInfo.createdAt, adInfo.timeout, TimeStep.STEP_1S), "time_request_1s")
            build().send(userProps)
        }
        // Impressions use the async processing path, clicks the synchronous one.
        adTracker.processEventAsync(AdType2.REWARDED, adInfo)
    }

    override fun onViewFailed(placement: String) {
        Event.Builder("ad_rewarded_viewFailed", false, false).run {
            analytics.logEvent(this, adInfo)
            putValue(placement, "placement")
            putValue(formatRange(adInfo.timeout, clock.now(), TimeStep.STEP_1S), "time_1s")
            build().send(userProps)
        }
    }

    override fun onStateFix(message: String) {
        Event.Builder("ad_rewarded_statefix", false, false).run {
            // No ad info is passed to the tracker here; only the network name is attached.
            analytics.logEvent(this, null)
            putValue(adInfo.network.networkName, "networkName")
            putValue(message, "issue")
            build().send(userProps)
        }
    }

    override fun onClosed(placement: String) {
        Event.Builder("ad_rewarded_closed", false, false).run {
            analytics.logEvent(this, adInfo)
            putValue(placement, "placement")
            putValue(formatRange(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
            build().send(userProps)
        }
    }

    override fun onRevenue(placement: String) {
        // With revenue off nothing is sent; otherwise the price is divided by 1000, so a
        // priceValue of 2.5 reports 0.0025 USD.
        if (!revenueEnabled) return
        val revenueEvent = RevenueEventImpl(
            RevenueEvent.RevenueType.REAL_TIME_REVENUE,
            name = "adjust_revenue_token",
            data = Bundle(),
            revenue = adInfo.priceValue / 1000.0,
            currency = "USD",
            network = adInfo.network.networkName,
            adUnitId = adInfo.networkPlacement,
            placement = placement,
            adjustMediation = sdkName(analytics.mediator),
        )
        userProps.trackRevenue(revenueEvent)
    }

    /**
     * Expiry carries no placement and measures from the ad's timeout to now.
     */
    override fun onExpired() {
        Event.Builder("ad_rewarded_expired", false, false).run {
            analytics.logEvent(this, adInfo)
            putValue(formatRange(adInfo.timeout, clock.now(), TimeStep.STEP_1S), "time_1s")
            build().send(userProps)
        }
    }

    override fun onFinished(placement: String) {
        Event.Builder("ad_rewarded_finished", false, false).run {
            analytics.logEvent(this, adInfo)
            putValue(placement, "placement")
            putValue(formatRange(impressionTime, clock.now(), TimeStep.STEP_1S), "time_1s")
            build().send(userProps)
        }
    }
}
