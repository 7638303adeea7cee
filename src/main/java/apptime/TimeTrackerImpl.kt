/*
 * Accumulates foreground app time and per-session time in TimeTrackerStorage, driven by the
 * heartbeat state callbacks this instance receives as a HeartbeatListener. onSessionStateChanged
 * folds elapsed time into storage as the app enters or leaves the foreground. It also keeps the
 * start of the current foreground stretch in appTimeUpdatedState. getState first waits on
 * prepareJob, then adds the still-running stretch to the stored totals. dispatch turns tracking on
 * by registering the listener and relaunching prepareJob, or off by unregistering, clearing the
 * preferences and zeroing the in-memory state.
 */
package apptime

import androidx.core.content.edit
import app.session2.HeartbeatListener
import app.session2.HeartbeatTracker
import app.session2.NewSessionTracker
import app.session2.SessionState
import timestorage.TimeTrackerStorage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lifecyclelog.LogHolder
import app.coroutines2.AppScopes

internal class TimeTrackerImpl(
    private val sessionTracker: NewSessionTracker,
    private val sessionListener: HeartbeatTracker,
    private val storage: TimeTrackerStorage
) : TimeTracker, HeartbeatListener {

    private var prepareJob: Job
    /**
     * Holds the last foreground start and a foreground flag; it starts as background, so getState
     * adds no running time before the first foreground callback.
     */
    private val appTimeUpdatedState = MutableStateFlow(
        AppTimeState(-1L, false)
    )

    init {
        // The instance listens to heartbeats from construction only when storage already reports
        // tracking as enabled; otherwise it waits for EnableTracked.
        if(storage.isEnabled){
            LogHolder.logger.logFine("[TimeTrackerImpl] tracker started on init")
            storage.prefs.edit {
                putBoolean("enabled", true)
            }
            sessionListener.addListener(this)
        }
        // Launched even when tracking is disabled; first suspends until a STARTED or MERGED state
        // is emitted, so getState cannot return before that happens.
        prepareJob = AppScopes.defaultScope.launch {
            sessionTracker.sessionStateFlow.first {
                it.state == SessionState.STARTED || it.state == SessionState.MERGED
            }
        }
    }

    override fun getIntervalMillis(): Long {
        return 30_000L
    }

    override fun dispatch(event: TrackerEvent) {
        LogHolder.logger.logFine("[TimeTrackerImpl] dispatch: $event")
        when (event) {
            TrackerEvent.EnableTracked -> {
                storage.prefs.edit {
                    putBoolean("enabled", true)
                }
                sessionListener.addListener(this)
                prepareJob =  AppScopes.defaultScope.launch {
                    sessionTracker.sessionStateFlow.first {
                        it.state == SessionState.STARTED || it.state == SessionState.MERGED
                    }
                }
            }
            TrackerEvent.DisableTracked -> {
                sessionListener.removeListener(this)
                // clear() removes every key in these preferences, including the enabled flag and
                // the stored foreground start, and the background state stops getState from adding
                // running time.
                storage.prefs.edit { clear() }
                appTimeUpdatedState.value = AppTimeState(currentTimeMillis = 0L, isForeground = false)
            }
        }
    }

    /**
     * Each call of the returned lambda waits on whichever prepareJob is current, then re-reads
     * storage. Totals are integer-divided to seconds: 59_500 ms stored plus 1_200 ms running gives
     * 60.
     */
    override fun getState(): suspend () -> TimeTrackerState = {
        val storage = storage

        prepareJob.join()

        val updatedState = appTimeUpdatedState.value
        val runningTime =
            if (updatedState.isForeground) {
                System.currentTimeMillis() - updatedState.currentTimeMillis
            } else {
                0L
            }

        TimeTrackerState(
            storage.isEnabled,
            (storage.appTime + runningTime) / 1_000,
            (storage.sessionTime + runningTime) / 1_000
        )
    }

    /**
     * Callback update method. Use current state to calculate current foreground value and save it.
     */
    override fun onSessionStateChanged(state: Int, timestampMillis: Long) {
        when (state) {
            // app became foreground
            101, 103 -> {
                val now = System.currentTimeMillis()

                var appTimeDifferenceMillis = 0L
                val appTimeSessionStartTimeMillis =
                    storage.prefs.getLong(
                        "session_became_foreground",
                        0L
                    )

                // A stored start of 0, or no stored value, leaves the difference at 0. Otherwise,
                // e.g. now 100_000, timestampMillis 30_000 and start 50_000 give 20_000 ms; a
                // negative result is clamped to 0.
                if (appTimeSessionStartTimeMillis > 0) {
                    appTimeDifferenceMillis = now - timestampMillis - appTimeSessionStartTimeMillis
                    if (appTimeDifferenceMillis < 0) {
                        appTimeDifferenceMillis = 0L
                    }

                    LogHolder.logger.logFine("[TimeTrackerImpl] last session duration based on heartbeat and appTimeSessionStartTime: $appTimeDifferenceMillis ms")
                }

                storage.saveAppTime(now, storage.appTime + appTimeDifferenceMillis)

                sessionTracker.session.let { session ->
                    if (session.isEnabled) {
                        // Session time carries over only while the session id equals the last
                        // saved one; a different id restarts the count at 0 and saves it under the
                        // new id.
                        val sessionTimeMillis =
                            if (session.id == storage.lastSessionId) {
                                storage.sessionTime + appTimeDifferenceMillis
                            } else {
                                0L
                            }

                        storage.saveSessionTime(
                            session.id,
                            sessionTimeMillis
                        )
                    }
                }

                appTimeUpdatedState.update {
                    AppTimeState(
                        now, true
                    )
                }
            }

            // app went to background: add the running foreground time
            102 -> {
                val state = appTimeUpdatedState.value
                // Measured from the in-memory start, e.g. start 10_000 and clock 25_000 add 15_000
                // ms; a clock earlier than the start adds 0.
                val runningTimeMillis = if (state.isForeground) {
                    val runningTime = System.currentTimeMillis() - state.currentTimeMillis
                    if (runningTime < 0) 0L else runningTime
                } else {
                    0L
                }

                // Keeps the old timestamp but clears the flag, so getState stops adding running
                // time.
                appTimeUpdatedState.update { currentState ->
                    AppTimeState(
                        currentState.currentTimeMillis, false
                    )
                }

                storage.saveAppTime(
                    0L,
                    storage.appTime + runningTimeMillis,
                )
                sessionTracker.session.let { session ->
                    if (session.isEnabled) {
                        // Saved under the last stored session id rather than under the current
                        // session's id.
                        storage.saveSessionTime(
                            storage.lastSessionId,
                            storage.sessionTime + runningTimeMillis
                        )
                    }
                }
            }

            // stop counting foreground time
            104 -> {
                // Only clears the foreground flag; the time since the last foreground start is not
                // added to storage here.
                appTimeUpdatedState.update { currentState ->
                    AppTimeState(
                        currentState.currentTimeMillis,
                        false
                    )
                }
            }

            // do nothing
            else -> {}
        }
    }
}
