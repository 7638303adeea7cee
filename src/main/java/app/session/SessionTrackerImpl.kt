package app.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.activity2.ActivityTrackerImpl
import app.coroutines.LifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * The app's sessions, from the activity lifecycle: a session starts (101) when an activity starts,
 * may stop (102) when the last one stops, merges (103) when the app comes back within [timeout],
 * and stops (104) when it does not, or [timeout] after the last activity is gone.
 */
internal class SessionTrackerImpl(context: Context, val activityTracker: ActivityTrackerImpl) : SessionTracker {

    private val sessionCounter = SessionCounter(context)

    /** How long the app may stay away and still continue its session. */
    val timeout: Long = 30 * 60 * 1000L

    /** The screen-state collection, while activities live. */
    var pendingJob: Job? = null

    private val appContext = context.applicationContext

    /** Screen broadcasts (the user unlocks the device) while an activity is started. */
    val screenEventFlow: Flow<Intent> = IntentFilterFlow(
        callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    trySend(intent)
                }
            }
            appContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_USER_PRESENT))
            awaitClose { appContext.unregisterReceiver(receiver) }
        },
        this
    ).onEach { userPresentCollector(this, it) }

    private val sessionStateFlow = MutableStateFlow<SessionImpl?>(null)
    private var mayStopAt = 0L

    internal val timeoutHandler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == MESSAGE_TIMEOUT) setState(104)
        true
    }

    override val session: Session
        get() = checkNotNull(sessionStateFlow.value) { "No session has started" }

    /** Each session as it starts (none before the first). */
    val sessions: Flow<Session> = sessionStateFlow.filterNotNull()

    private val mutableState = MutableStateFlow(104)

    override val stateFlow: StateFlow<Int> = mutableState.asStateFlow()

    /** Every change of the session state. */
    val stateChanges: Flow<Int> get() = stateFlow

    override val sessionFlow: Flow<Boolean> = ActiveStateFlow(stateFlow)

    /** The states of each session in turn, the current one's first (nothing before the first session). */
    override val lifecycleFlow: Flow<Int> = sessions.transformLatest { sessionStateFlatMap(this, it) }

    override val isInForeground: Boolean
        get() = activityTracker.startedCount > 0

    /** The session state now (104 before any session) and the number of sessions counted so far. */
    val sessionInfo: SessionInfo
        get() = SessionInfo(stateFlow.value, SessionCounter.getCount(appContext))

    class SessionInfo(val state: Int, val count: Int)

    /** Whoever makes the activity tracker registers it (the lifecycle module, or [sessions.Sessions]). */
    init {
        activityTracker.activityEvents
            .onEach { (state, _) -> sessionStateHandler(this, timeoutHandler, state) }
            .launchIn(LifecycleScope)
    }

    @Synchronized
    fun setState(state: Int) {
        val current = sessionStateFlow.value
        when {
            state == 101 && (current == null || !current.isActive) -> startSession()
            state == 101 && current!!.state == 102 ->
                if (SystemClock.elapsedRealtime() - mayStopAt > timeout) {
                    current.setState(104)
                    startSession()
                } else {
                    current.setState(103)
                }
            current == null || !current.isActive || current.state == state -> return
            else -> {
                if (state == 102) mayStopAt = SystemClock.elapsedRealtime()
                current.setState(state)
            }
        }
        mutableState.value = session.state
    }

    private fun startSession() {
        timeoutHandler.removeMessages(MESSAGE_TIMEOUT)
        sessionStateFlow.value = SessionImpl(sessionCounter.incrementCounters(), 101)
    }

    private companion object {
        const val MESSAGE_TIMEOUT = 100501
    }
}
