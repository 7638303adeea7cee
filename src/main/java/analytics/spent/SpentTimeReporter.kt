/*
 * Sends milestone events for each new spent-time total, checking the total against the 30-, 60-
 * and 120-minute periods independently.
 */
package analytics.spent

import android.os.Bundle
import app.event.EventImpl

internal class SpentTimeReporter(
    private val tracker: SpentTimeTracker
) {

    suspend operator fun invoke(totalSeconds: Long) {
        // События для 30, 60, 120 минут
        val analytics = tracker.analyticsHolder.analytics
        // These checks don't exclude one another: a total of 7200 fires all three events, while
        // 5400 fires only the 30-minute one.
        if (totalSeconds % (30 * 60) == 0L) {
            analytics.track(EventImpl(Bundle(), "ad_spent30mins", false, false))
        }
        if (totalSeconds % (60 * 60) == 0L) {
            analytics.track(EventImpl(Bundle(), "ad_spent60mins", false, false))
        }
        if (totalSeconds % (120 * 60) == 0L) {
            analytics.track(EventImpl(Bundle(), "ad_spent120mins", false, false))
        }
    }
}
