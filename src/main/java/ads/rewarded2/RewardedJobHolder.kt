/*
 * Ad-state base class that holds one optional coroutine Job; disable cancels and clears that job
 * before running the parent disable.
 */
package ads.rewarded2

import ads.control.BaseAdStateFix
import app.activity2.ActivityTracker
import logging.LogWrapper
import kotlinx.coroutines.Job

abstract class RewardedJobHolder(
    activityTracker: ActivityTracker,
    log: LogWrapper
) : BaseAdStateFix(
    activityTracker = activityTracker,
    log = log
) {

    var job: Job? = null

    final override fun disable() {
        job?.cancel()
        job = null
        super.disable()
    }
}
