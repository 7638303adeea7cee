/*
 * Watches session state from construction onward and, when a session stop value arrives, finishes
 * the current activity if it is a LanviTecActivity. SessionStopFilter drops all other state values
 * before the inner collector runs.
 */
package lanvitec

import app.activity2.ActivityTracker
import app.session.SessionTracker
import coroutines2.CoroutineScopes
import com.lorrafen.lanvitec.ui.LanviTecActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Listens session and automatically closes campaign if active when
 * session stops.
 */
internal class AutoCloseManager(
    private val sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker
) {

    init {
        // Collection starts in init and runs in the main scope, so finish() is called from that
        // scope's coroutine.
        CoroutineScopes.mainScope.launch {
            sessionTracker.stateFlow
                .collect(
                    SessionStopFilter(object : FlowCollector<Int> {
                        override suspend fun emit(value: Int) {
                            // Close current screen if it's an LanviTecActivity
                            val activity = activityTracker.getCurrentActivity()
                            if (activity is LanviTecActivity) {
                                LanviTecLog.i("Closing campaign on session stop")
                                activity.finish()
                            }
                        }
                    })
                )
        }
    }
}
