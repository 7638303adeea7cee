package apptime

import android.os.SystemClock
import app.coroutines2.AppScopes.backgroundScope
import app.session.SessionConfig
import app.session2.HeartbeatListener
import app.session2.HeartbeatTracker
import app.session2.SessionPrefs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lifecycle.LifecycleLog

/**
 * Tracks the time spent in the app by the user.
 * The elapsed time grows only while the app is in the foreground.
 */
internal class AppTimeTracker(
    sessionTracker: SessionConfig,
    heartbeatTracker: HeartbeatTracker,
    private val preferences: SessionPrefs,
) : HeartbeatListener {

    /**
     * Heartbeat period requested from HeartbeatTracker, 30 seconds.
     */
    override fun getIntervalMillis(): Long = 30_000

    /**
     * Waits for the first active session, then decides whether tracking is enabled
     * and registers for heartbeats if it is.
     */
    private val scope: Job = backgroundScope.launch {
        sessionTracker
            .sessionFlow
            .filter { active -> active } // wait for the first session
            .first()
        // The tracking flag is decided once: null means undecided, false stays off for good. Only
        // a session count of 1 or less enables it.
        if (preferences.appTimeState != false) {
            if (preferences.appTimeState == null) {
                preferences.setAppTimeState(sessionTracker.sessionInfo.count <= 1)
            }
            if (preferences.appTimeState == true) {
                LifecycleLog.w { "[AppTime] start AppTime tracking" }
                heartbeatTracker.addListener(this@AppTimeTracker)
            }
        }
    }

    /**
     * Monotonic clock, so changes to wall time cannot distort foreground time.
     */
    private var lastResumeElapsed = SystemClock.elapsedRealtime()

    /**
     * Whether the app is in the foreground since the last resume.
     */
    private var inForeground = true

    /**
     * Saved elapsed time plus the time since the last resume while tracking is on and the app is
     * in the foreground; a negative difference counts as zero.
     */
    fun createElapsedFlow(): suspend () -> Long {
        return {
            // Waits until the enable decision is made so the flag is final.
            scope.join()
            var result: Long = preferences.appTimeElapsed
            val trackerActiveCheck = createTrackerActiveCheck()
            val active = trackerActiveCheck.invoke()
            if (active && inForeground) {
                val diff = SystemClock.elapsedRealtime() - lastResumeElapsed
                result += if (diff < 0L) 0L else diff
            }
            result
        }
    }

    fun createTrackerActiveCheck(): suspend () -> Boolean {
        return {
            scope.join()
            preferences.appTimeState ?: false
        }
    }

    override fun onSessionStateChanged(state: Int, uptime: Long) {
        when (state) {
            // restart the foreground timer and add the last session's duration
            101, 103 -> {
                lastResumeElapsed = SystemClock.elapsedRealtime()
                inForeground = true
                val now = System.currentTimeMillis()
                var lastSessionDuration = 0L
                preferences.appTimeSessionStartTime?.let {
                    val sessionDuration = now - uptime - it
                    if (sessionDuration >= 0L) lastSessionDuration = sessionDuration
                    LifecycleLog.d { "[AppTime] last session duration based on heartbeat and appTimeSessionStartTime: $lastSessionDuration ms" }
                }
                val currentElapsed = preferences.appTimeElapsed + lastSessionDuration
                preferences.saveAppTime(now, currentElapsed)

            }

            // add the time spent in the foreground since the last resume
            102 -> {
                // Adds the foreground time since the last resume to the saved total.
                val diff = SystemClock.elapsedRealtime() - lastResumeElapsed
                val current = preferences.appTimeElapsed
                preferences.saveAppTime(sessionStart = null, elapsed = current + diff)
                inForeground = false
            }

        }

    }


    /**
     * Waits for initialization to finish and disables tracking.
     */
    suspend fun shutdownTracker() {
        scope.join()
        // Stored false means tracking stays off on later launches too.
        preferences.setAppTimeState(false)
    }


}
