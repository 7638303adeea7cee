/*
 * Keeps a session counter in prefs and publishes it with a session state through a StateFlow,
 * driven by heartbeat state callbacks. On first run it seeds the counter from Adjust's session
 * count or from the config's count and may mark itself synced. When not synced, unforced updates
 * are turned off, the exposed id becomes 0, and filtered Adjust changes go to SyncAdjustSession.
 * Resuming after a gap of more than 30 minutes bumps the counter and sends an analytics event;
 * pausing publishes MAY_STOP and schedules STOPPED 30 minutes later.
 */
package app.session2

import sessioninfo.SessionInfo
import adjust2.AdjustStateTrackerImpl
import androidx.core.content.edit
import app.session.SessionConfig
import app.coroutines2.AppScopes
import com.lorrafen.analytics.event.Event
import app.session.logging.SessionLog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sessionanalytics.AnalyticsHolder
import config.ConfigRepository

@Suppress("MemberVisibilityCanBePrivate")
internal class NewSessionTracker(
    config: SessionConfig,
    heartbeat: HeartbeatTracker,
    adjustTracker: AdjustStateTrackerImpl,
    internal val sessionStore: SessionPrefs,
    private val analytics: AnalyticsHolder
) : SessionProvider, HeartbeatListener {

    /**
     * Holds the delayed STOPPED job launched on state 102; a later 101 or 103 cancels it, so
     * resuming within 30 minutes stops the session from ending.
     */
    private val endJob = AtomicReference<Job>()

    /** The remote config, attached after construction; asked again once the session is synced with Adjust. */
    var config: ConfigRepository? = null

    internal val sessionStateFlow: MutableStateFlow<SessionData>
    /**
     * While true, unforced updates are published and the exposed id is the real count. Once false,
     * only forced updates pass, and SessionData reports id 0.
     */
    internal val awaitingAdjustSync = AtomicBoolean(true)

    init {
        val prefs = sessionStore.prefs
        sessionStateFlow = MutableStateFlow(
            SessionData(
                sessionId = sessionStore.getSessionNsCount(),
                state = SessionState.MERGED,
                enabled = true
            )
        )

        val prevAdjustState: SessionInfo = adjustTracker.state.value
        if (sessionStore.getSessionNsFromFirstStart() == null) {
            // First init
            val sessionNs = config.sessionInfo.count <= 1
            prefs.edit { putBoolean("session_ns_from_first_start", sessionNs) }

            if (prevAdjustState.source == SessionInfo.Source.AdjustSdk) {
                // Start from Adjust
                sessionStore.setSessionNsCount(prevAdjustState.sessionCount)
                sessionStore.setSyncedWithAdjust()
                SessionLog.log.config {
                    "[NewSession] First init. Session id from Adjust: ${sessionStore.getSessionNsCount()}"
                }
            } else {
                sessionStore.setSessionNsCount(config.sessionInfo.count)
                if (sessionStore.getSessionNsFromFirstStart() == true) {
                    sessionStore.setSyncedWithAdjust()
                }
                SessionLog.log.config {
                    "[NewSession] First init. Session id from Session: ${sessionStore.getSessionNsCount()}"
                }
            }

            // Passes the guard because awaitingAdjustSync is still true here.
            setSessionState(state = SessionState.MERGED, force = false)
        }

        // Runs before addListener, so a gap of more than 30 minutes publishes STOPPED first. The
        // listener callback that follows may then start a new session.
        if (awaitingAdjustSync.get() && isSessionExpired(heartbeat.getTimeSinceHeartbeat())) {
            setSessionState(state = SessionState.STOPPED, force = false)
        }

        // addListener calls onSessionStateChanged synchronously with the current state, so this
        // needs sessionStateFlow and endJob to be set already.
        heartbeat.addListener(this)

        // Subscribe for Adjust changes
        if (!prefs.getBoolean("synced_with_adjust", false)) {
            SessionLog.log.config {
                "[NewSession] Not synced with adjust. Reset session_ns (old: ${sessionStore.getSessionNsCount()})"
            }

            awaitingAdjustSync.set(false)
            setSessionState(state = SessionState.STARTED, force = true)

            FilteredSessionFlow(adjustTracker.state)
                .distinctUntilChanged()
                .onEach(SyncAdjustSession(this))
                .launchIn(AppScopes.defaultScope)
        }
    }

    override fun getSessionFlow(): StateFlow<SessionData> = sessionStateFlow.asStateFlow()

    override val session: Session
        get() = sessionStateFlow.value

    override fun getIntervalMillis(): Long = 30.seconds.inWholeMilliseconds

    override fun onSessionStateChanged(state: Int, timeSinceHeartbeat: Long) {
        when (state) {
            // Cancels any pending stop. A gap of more than 30 minutes bumps the stored count
            // before publishing, so both the STARTED data and its event carry the new id;
            // otherwise the session merges.
            101,
            103 -> {
                endJob.getAndSet(null)?.cancel()
                if (isSessionExpired(timeSinceHeartbeat)) {
                    sessionStore.setSessionNsCount(sessionStore.getSessionNsCount() + 1)
                    setSessionState(state = SessionState.STARTED, force = false)
                } else {
                    setSessionState(state = SessionState.MERGED, force = false)
                }
            }

            // MAY_STOP is published at once, and STOPPED follows after 30 minutes unless a resume
            // cancels the job first. Other states are ignored.
            102 -> {
                setSessionState(state = SessionState.MAY_STOP, force = false)

                val newJob = AppScopes.backgroundScope.launch {
                    val delayMillis = 30.minutes.inWholeMilliseconds
                    SessionLog.log.config { "[NewSession] schedule end of session in $delayMillis ms" }
                    delay(delayMillis)
                    setSessionState(state = SessionState.STOPPED, force = false)
                }
                // Stores the new job so a resume can cancel it; any job stored before it is
                // cancelled.
                endJob.getAndSet(newJob)?.cancel()
            }
        }
    }

    internal fun setSessionState(state: SessionState, force: Boolean) {
        // With sync turned off and force false, nothing is published and no event is sent.
        if (!awaitingAdjustSync.get() && !force) {
            SessionLog.log.fine { "[NewSession] Skip set state $state: Disabled" }
            return
        }

        val sessionData = SessionData(
            sessionId = sessionStore.getSessionNsCount(),
            state = state,
            enabled = awaitingAdjustSync.get()
        )

        SessionLog.log.config { sessionData.toString() }
        sessionStateFlow.value = sessionData

        // The event carries the stored count even when enabled is false and the published id is 0.
        if (state == SessionState.STARTED) {
            val sessionIdNs = sessionStore.getSessionNsCount()
            val event = Event.Builder("ad_session_ns")
                .putInt(sessionIdNs, "session_ns")
                .build()
            analytics.sender.send(event)
        }
    }

    private companion object {

        private fun isSessionExpired(timeSinceHeartbeat: Long): Boolean {
            // The comparison is strict, so a gap of exactly 1,800,000 ms still counts as the same
            // session.
            return if (timeSinceHeartbeat > 30.minutes.inWholeMilliseconds) {
                SessionLog.log.fine { "[NewSession] new session. $timeSinceHeartbeat > ${30.minutes.inWholeMilliseconds}" }
                true
            } else {
                false
            }
        }
    }
}
