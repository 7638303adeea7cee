package app.adcycle

import analytics.FullAnalytics
import app.cyvonor.AttemptEventReporter
import app.predict.PredictedAdSource
import app.valderia.ValdeRiaStore
import app.waterfall.WaterfallReporter
import interstitial2.InterstitialRequestTracker
import app.time.Clock
import jalritix.ImpressionEventSink

/**
 * What an interstitial load cycle reports: its request, waterfalls and attempts, and the common
 * fields of its cached and failed events; it keeps the time the current cycle started.
 */
internal class AdCycleAnalytics(
    val requestTracker: InterstitialRequestTracker,
    val waterfallLogger: WaterfallReporter,
    val attemptLogger: AttemptEventReporter,
    val eventParams: ImpressionEventSink,
    val showDelayProvider: ValdeRiaStore,
    val tracker: FullAnalytics,
    val clock: Clock,
) {
    /** The clock's reading when the current cycle started. */
    var cycleStartTime: Long = 0L

    fun onCycleStarted(properties: PredictedAdSource) {
        cycleStartTime = clock.now()
        requestTracker.trackRequest(properties)
    }
}
