/*
 * Builds and dispatches banner request, failure and load analytics events on the scope taken from
 * DependenciesImpl. Each report fills an Event.Builder through the adapter registry and tracking
 * store, then adds source- or banner-specific fields before building and dispatching it.
 * reportRequest stores the start time that the failure and load reports turn into a "time_1s"
 * duration, so it must run first for that value to cover the request.
 */
package app.ads.banner

import ads.analytics.BaseImpressionAnalytics
import app.cyvonor.AttemptEventReporter
import app.banner.BannerInfoProvider
import app.dependencies.DependenciesImpl
import app.impression.AdInfo
import app.predict.ImpressionSession
import app.predict.PredictedAdSource
import com.lorrafen.analytics.event.Event
import countdown.format.CountdownFormatter
import countdown.format.TimeStep

/**
 * Reports banner request, failure and load events.
 */
internal class BannerAdTracker(
    internal val adRequest: AttemptEventReporter,
    di: DependenciesImpl,
) : BaseImpressionAnalytics(di.scope) {

    private val clock = di.clock
    private val fullAnalytics = di.scope
    private val analyticsEventDispatcher = di.adapterRegistry
    private val propertiesStorage = di.trackingStore

    /**
     * Stays 0 until reportRequest sets it, and each new request overwrites it.
     */
    private var requestStartTimestamp = 0L

    /**
     * The cast requires an ImpressionSession. Any other source throws ClassCastException after the
     * start time is already recorded, and nothing is dispatched.
     */
    fun reportRequest(predictedAdSource: PredictedAdSource) {
        requestStartTimestamp = clock.now()

        Event.Builder(name = "ad_banner_request")
            .apply {
                analyticsEventDispatcher.logEvent(builder = this, adInfo = null)
                propertiesStorage.onEvent(builder = this)
                (predictedAdSource as ImpressionSession).onEvent(builder = this)
            }
            .build()
            .dispatch(fullAnalytics)
    }

    fun reportFailure(predictedAdSource: PredictedAdSource) {
        Event.Builder(name = "ad_banner_failed")
            .apply {
                analyticsEventDispatcher.logEvent(builder = this, adInfo = null)
                propertiesStorage.onEvent(builder = this)
                (predictedAdSource as ImpressionSession).onEvent(builder = this)
                // Elapsed time from the last reportRequest to now, in one-second steps.
                putValue(
                    CountdownFormatter.countdown(requestStartTimestamp, clock.now(), TimeStep.STEP_1S),
                    "time_1s"
                )
            }
            .build()
            .dispatch(fullAnalytics)
    }

    fun reportLoaded(impressionData: AdInfo, bannerInfo: BannerInfoProvider) {
        Event.Builder(name = "ad_banner_loaded")
            .apply {
                // Passes the loaded ad's info where request and failure pass null, and takes
                // banner fields from bannerInfo.
                analyticsEventDispatcher.logEvent(builder = this, adInfo = impressionData)
                propertiesStorage.onEvent(builder = this)
                bannerInfo.onEvent(builder = this)
                putValue(
                    CountdownFormatter.countdown(requestStartTimestamp, clock.now(), TimeStep.STEP_1S),
                    "time_1s"
                )
            }
            .build()
            .dispatch(fullAnalytics)
    }
}
