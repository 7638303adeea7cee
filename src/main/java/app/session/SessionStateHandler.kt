/*
 * Routes one activity event code to session state changes or to the delayed cleanup message, based
 * on the tracker's activity counts.
 */
package app.session

import android.os.Handler
import app.coroutines.LifecycleScope
import kotlinx.coroutines.flow.launchIn

/**
 * Reacts to an activity lifecycle event code: updates the session state or
 * schedules / cancels the delayed session cleanup message (100501).
 */
internal suspend fun sessionStateHandler(
    sessionTracker: SessionTrackerImpl,
    timeoutHandler: Handler,
    activityState: Int
) {
    val activityTracker = sessionTracker.activityTracker

    when (activityState) {
        100 -> {
            // The pendingJob check keeps a second screen-event collector from launching when this
            // branch runs again.
            if (activityTracker.activityStates.size == 1) {
                timeoutHandler.removeMessages(100501)

                if (sessionTracker.pendingJob == null) {
                    sessionTracker.pendingJob = sessionTracker.screenEventFlow.launchIn(LifecycleScope)
                }
            }

        }

        201 -> {
            // A stop during a configuration change, such as a rotation, leaves the session state
            // alone.
            if (activityTracker.startedCount == 0) {
                if (!activityTracker.changingConfigurations) {
                    sessionTracker.setState(102)
                }
            }
        }

        101 -> sessionTracker.setState(101)

        202 -> if (activityTracker.activityStates.size == 0) {
            // For example, a 30000 ms timeout schedules cleanup 33000 ms after the last activity
            // state is gone; removing first keeps only one message pending.
            val delayMillis: Long = sessionTracker.timeout + 3000L

            timeoutHandler.removeMessages(100501)
            timeoutHandler.sendEmptyMessageDelayed(100501, delayMillis)
        }
    }
}
