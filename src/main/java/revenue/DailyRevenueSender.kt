/*
 * Sends the revenue earned since the previous report as a daily revenue event, at most once per
 * calendar day. Each call compares today with the day of the tracker's stored timestamp. It then
 * takes the tracker's lock, reads the current total, subtracts the stored total, and saves the new
 * total and the current time. The event is tracked only when that difference is non-zero.
 */
package revenue

import android.os.Bundle
import app.event.RevenueEvent
import app.event.RevenueEventImpl
import java.util.Calendar
import java.util.logging.Level
import logs.RevenueLog.log

internal class DailyRevenueSender(
    val tracker: RevenueTracker
) : suspend (Int) -> Unit {

    override suspend fun invoke(value: Int) {
        val revenue = tracker.revenue
        val revenueLock = tracker.lock
        val now = System.currentTimeMillis()
        val firstLaunchTime = tracker.firstLaunchTime
        val firstLaunch = firstLaunchTime.get()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Day and year are compared together, so the same day number in a different year counts as
        // a new day.
        val currentDay = Pair(calendar.get(Calendar.DAY_OF_YEAR), calendar.get(Calendar.YEAR))
        val lastCalendar = Calendar.getInstance()
        lastCalendar.timeInMillis = firstLaunch
        // Revenue is sent at most once per calendar day
        if (currentDay == Pair(lastCalendar.get(Calendar.DAY_OF_YEAR), lastCalendar.get(Calendar.YEAR))) {
            return
        }
        revenueLock.lock()
        val metricsHub = tracker.adConfig
        // Each repository value is divided by 1,000, so 1,500 + 2,000 + 500 gives 4.0.
        val revenueValue = (
                (metricsHub.textRepository.getMetricData().realValue.value / 1_000.0) +
                        (metricsHub.sessionRepository.getMetricData().realValue.value / 1_000.0) +
                        (metricsHub.eventRepository.getMetricData().realValue.value / 1_000.0)
                )
        // A stored total of 3.5 and a new total of 4.0 give 0.5 to send.
        val revenueSum = revenueValue - revenue.get()

        revenue.set(revenueValue)
        firstLaunchTime.set(now)
        revenueLock.unlock()

        if (tracker.migrationEnabled) {
            log(Level.INFO) { "[REVENUE] Send. Total revenue: $revenueValue. Revenue to send: $revenueSum" }
        }
        if (revenueSum != 0.0) {
            tracker.adapter.analytics.track(
                RevenueEventImpl(
                    type = RevenueEvent.RevenueType.DAILY_REVENUE,
                    name = "ads_value",
                    data = Bundle(),
                    revenue = revenueSum,
                    currency = "USD",
                    "",
                    null,
                    null,
                    null
                )
            )
        }
    }

}
