package tracking

import activity.ActivityController

/** The activity counts of this run, for the ads stats. */
class ActivityStatsProvider(private val controller: ActivityController) {
    fun resumedCount(): Int = controller.resumedCount
}
