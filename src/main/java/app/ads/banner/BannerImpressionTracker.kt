/*
 * Reports the impression, click, misclick and revenue events for one loaded banner ad. Before
 * dispatching each event on the scope's analytics, it enriches it with the ad info, tracking
 * store, creative metadata, placement and place. onImpression stores the render time and onClick
 * stores the last click time. Clicks use these to measure time since the previous click, or since
 * the impression for the first click. Impressions and clicks are also forwarded to the first-party
 * event consumer, and revenue is tracked only when revenueEnabled is set.
 */
package app.ads.banner

import android.os.Bundle
import analytics.FullAnalytics
import ads.analytics.AnalyticsTypeProperties
import jalritix.ImpressionEventSink
import app.banner3.AuctionParams
import app.banner3.BannerRequest
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import app.event.RevenueEvent
import app.event.RevenueEventImpl
import app.impression.BaseAdInfo
import com.lorrafen.ads.AdType
import com.lorrafen.ads.sdkName
import com.lorrafen.analytics.event.Event
import countdown.format.CountdownFormatter
import countdown.format.TimeStep
import app.time.Clock
import kotlin.math.roundToLong

/**
 * [BannerEventListener] implementation that reports banner events.
 */
internal class BannerImpressionTracker(
    private val impression: BaseAdInfo,
    private val position: AuctionParams,
    private val revenueEnabled: Boolean,
    loadParams: BannerRequest,
    di: Dependencies
) : BannerEventListener {

    private val clock: Clock = di.clock
    private val eventBus: FullAnalytics = di.scope
    private val eventEnricher: ImpressionEventSink = di.adapterRegistry
    private val adEnricher: AnalyticsTypeProperties = di.trackingStore

    private val placement = loadParams.placement
    private val creativeMeta = loadParams.adMeta

    private val revenueTracker: FirstPartyEventConsumer = di.firstPartyEventConsumer

    /**
     * Stays 0 until onImpression runs, so a click before any impression measures from clock value
     * 0.
     */
    private var impressionRenderTimestamp = 0L
    private var lastClickTimestamp: Long? = null

    override fun onImpression() {
        impressionRenderTimestamp = clock.now()

        Event.Builder(name = "ad_banner_impression")
            .apply {
                eventEnricher.logEvent(builder = this, adInfo = impression)
                adEnricher.onEvent(builder = this)
                creativeMeta.onEvent(builder = this)
                putValue(key = "place", value = position.place)
                putValue(key = "placement", value = placement)
                // time_1s spans impression.timeout to now, while time_request_1s spans
                // impression.timestamp to impression.timeout, each in one-second steps.
                putValue(
                    key = "time_1s",
                    value = CountdownFormatter.countdown(impression.timeout, clock.now(), TimeStep.STEP_1S)
                )
                putValue(
                    key = "time_request_1s",
                    value = CountdownFormatter.countdown(impression.timestamp, impression.timeout, TimeStep.STEP_1S)
                )
            }
            .build()
            .dispatch(eventBus)
        revenueTracker.processEventAsync(AdType.BANNER, impression)
    }

    /**
     * banner click event.
     */
    override fun onClick(issue: Int, clickTime: String?) {
        val clickTimestamp = clock.now()

        Event.Builder(name = "ad_banner_click")
            .apply {
                eventEnricher.logEvent(
                    builder = this,
                    adInfo = impression
                )
                adEnricher.onEvent(builder = this)
                creativeMeta.onEvent(builder = this)
                putInt(key = "issue", value = issue)
                putValue(key = "placement", value = placement)
                putValue(key = "place", value = position.place)

                // The first click measures from the render time and later clicks from the previous
                // click, because lastClickTimestamp is set only after this event is built.
                val timestamp = lastClickTimestamp ?: impressionRenderTimestamp

                // A caller-supplied clickTime wins, but the click time is still recorded below, so
                // the next click measures from this one.
                putValue(
                    key = "time_1s",
                    value = clickTime ?: CountdownFormatter.countdown(timestamp, clickTimestamp, TimeStep.STEP_1S)
                )
            }
            .build()
            .dispatch(eventBus)

        lastClickTimestamp = clickTimestamp
        revenueTracker.processEvent(AdType.BANNER, impression)
    }

    /**
     * override function for misclicks
     */
    override fun onMisclick(duration: Long) {
        Event.Builder(name = "ad_banner_misclick")
            .apply {
                eventEnricher.logEvent(
                    builder = this,
                    adInfo = impression
                )
                adEnricher.onEvent(builder = this)
                creativeMeta.onEvent(builder = this)
                putValue(key = "placement", value = placement)
                putValue(key = "place", value = position.place)
                // Written straight into the bundle as a Long. Duration is divided by 1000 and
                // rounded half up, so 1499 gives 1 and 1500 gives 2.
                bundle.putLong(
                    "time_1s",
                    (duration / 1000.0).roundToLong()
                )
            }
            .build()
            .dispatch(eventBus)
    }

    /**
     * override method for banner to handle revenue event
     */
    override fun reportRevenue() {
        // With revenue disabled, nothing is tracked and no RevenueEvent is built.
        if (!revenueEnabled) return

        val dailyRevenue = RevenueEvent.RevenueType.DAILY_REVENUE
        val realTimeRevenue = RevenueEvent.RevenueType.REAL_TIME_REVENUE
        val params = Bundle()
        val adUnit = sdkName(eventEnricher.mediator)
        // Divides the impression price by 1000, so a priceValue of 2500 becomes 2.5, reported with
        // currency USD.
        val priceUsd = impression.priceValue / 1000.0
        val currencyUsd = "USD"

        // Only the real-time revenue type is sent, carrying the network's name, the network
        // placement and this banner's placement.
        val realTimeRevenueEvent = RevenueEventImpl(
            realTimeRevenue,
            "adjust_revenue_token",
            params,
            priceUsd,
            currencyUsd,
            impression.network.networkName,
            impression.networkPlacement,
            placement,
            adUnit
        )

        eventBus.trackRevenue(realTimeRevenueEvent)
    }
}
