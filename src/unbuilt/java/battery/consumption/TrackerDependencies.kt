package battery.consumption

import analytics.AnalyticsTracker
import scheduler.Scheduler

/**
 * Groups the analytics tracker and scheduler passed into the tracker.
 */
internal class TrackerDependencies(
    val settings: AnalyticsTracker,
    val scheduler: Scheduler,
)
