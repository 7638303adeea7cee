/*
 * Has the tracker's client load using the configured event lifetime in days. It does nothing
 * without a tracker and swallows errors.
 */
package analytics.consent2

internal suspend fun initializeSend(analytics: FairFaxAnalytics, value: Int) {
    runCatching {
        val tracker = analytics.tracker ?: return@runCatching
        tracker.client.value.loadPage(tracker.configFlow.value.eventLifetimeDays)
    }
}
