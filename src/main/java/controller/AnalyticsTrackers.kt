package controller

import activity.ActivityController
import analytics.screen.ScreenNameController
import install.InstallTracker
import revenue.RevenueTracker
import session.SessionController
import analytics.spent.SpentTimeTracker
import stats.StatsTracker

/** The trackers of the ads analytics, made by the facade at start. */
internal class AnalyticsTrackers(
    val installTracker: InstallTracker,
    val sessionController: SessionController,
    val spendTracker: SpentTimeTracker,
    val activityController: ActivityController,
    val statsTracker: StatsTracker,
    val revenueTracker: RevenueTracker,
    val screenNameController: ScreenNameController,
)
