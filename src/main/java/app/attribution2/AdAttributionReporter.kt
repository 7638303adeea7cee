/*
 * Builds one ad_attribution analytics event from the given attribution fields and sends it through
 * AnalyticsTracker.
 */
package app.attribution2

import analytics.AnalyticsTracker
import com.lorrafen.analytics.event.Event
import countdown.format.TimeStep
import countdown.format.format

class AdAttributionReporter(private val analytics: AnalyticsTracker) {

    /**
     * Reports a new ad attribution entry.
     */
    fun reportAdAttribution(
        by: String?,
        byCa: String?,
        byC: Double?,
        issue: String,
        time: Long?
    ) {
        val event = Event.Builder(EVENT_AD_ATTRIBUTION).apply {
            putValue(by, PARAM_BY)
            putValue(byCa, PARAM_BY_CA)
            // Non-finite values such as NaN or infinity become null before putValue, as does a
            // null byC.
            putValue(byC?.takeIf { it.isFinite() }, PARAM_BY_C)
            // The timestamp is formatted with the TimeStep.STEP_01S step, and a null time stays
            // null.
            putValue(time?.let { format(it, TimeStep.STEP_01S) }, PARAM_TIME_01_S)
            putValue(issue, PARAM_ISSUE)
        }.build()
        analytics.track(event)
    }

    private companion object {
        const val EVENT_AD_ATTRIBUTION = "ad_attribution"
        const val PARAM_BY = "by"
        const val PARAM_BY_CA = "by_ca"
        const val PARAM_BY_C = "by_c"
        const val PARAM_TIME_01_S = "time_01s"
        const val PARAM_ISSUE = "issue"
    }

}
