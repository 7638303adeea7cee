package agate

import consentanalytics.AnalyticsLoggerImpl
import android.app.Activity
import android.content.Context
import app.activity2.ActivityTracker
import app.agate.ActivityFinishBlocker
import app.agate.AgateEvent
import app.agate.AgatePrefs
import app.agate.AgeSignalsResultHandler
import app.agate.AttemptFilter
import app.agate.RefreshCanceledHandler
import app.agate.RefreshFailureListener
import app.agate.StateLogger
import app.agate2.AGateAction
import app.agate2.AGateRange
import app.agate2.AgateData
import app.agate2.ConsentState
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import consent.applies.AGateConfig
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

/**
 * The age gate as the consent manager asks it (the module's `ConsentFeatureFlags`): the config that
 * the applies answer carries and the action that it gives this user ([AgateState.flags]; null while
 * the user's age is not known). A refresh asks the device's Play age signals for the user's age
 * range and maps it through the config's ranges; the action is kept in the age gate's preferences.
 * While the user is blocked, every screen but the consent host is finished as it opens.
 */
class AgateApi internal constructor(
    private val prefs: AgatePrefs?,
    private val ageSignals: AgeSignalsManager?,
    activityEvents: Flow<Pair<Int, Activity>>,
    /** Sends the age gate's issues (`agate_st`). */
    internal val logger: AnalyticsLoggerImpl,
) {

    internal constructor(context: Context, prefs: AgatePrefs, logger: AnalyticsLoggerImpl, activityTracker: ActivityTracker) :
        this(prefs, AgeSignalsManagerFactory.create(context), activityTracker.activityEvents, logger)

    val configHolder = AgateConfigHolder()

    enum class RefreshStatus { IDLE, IN_PROGRESS, COMPLETED }

    internal data class RefreshState(val result: AgeSignalsResult?, val refreshStatus: RefreshStatus)

    /** The running refresh; [skipFallback]: a failure keeps the last successful action. */
    internal data class RefreshInfo(val skipFallback: Boolean)

    internal val _state = MutableStateFlow(RefreshState(null, RefreshStatus.IDLE))
    internal val _continuation = AtomicReference<CancellableContinuation<*>?>(null)
    private val refresh = AtomicReference<RefreshInfo?>(null)
    @Volatile private var decision: ConsentState.Decision = ConsentState.Decision.Fallback(prefs?.getAction())

    /** Every new state of the age gate (logged). */
    val flow = MutableStateFlow(currentState())

    init {
        configHolder.state.update { it.copy(flags = prefs?.getAction()) }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        flow.onEach(StateLogger()).launchIn(scope)
        AttemptFilter(activityEvents, this).onEach(ActivityFinishBlocker()).launchIn(scope)
    }

    val defaultAction: AGateAction get() = configHolder.state.value.config.rangeConfig.defaultAction

    fun currentState(): ConsentState = ConsentState(
        configHolder.state.value.config.isEnabled,
        prefs?.status ?: ConsentState.Status.Unresolved(configHolder.state.value.flags),
        decision
    )

    internal fun refreshInfo(): RefreshInfo? = refresh.get()

    internal suspend fun send(event: AgateEvent) {
        when (event) {
            is AgateEvent.UpdateConfig -> {
                configHolder.state.update { it.copy(config = event.config) }
                flow.value = currentState()
            }
            is AgateEvent.RefreshState -> refreshState(event.withLastSuccess)
            is AgateEvent.CancelByTimeout -> if (refresh.get() != null) applyFallback()
            else -> Unit
        }
    }

    /** Suspends until the device's age signals answer (or fail, and the fallback is applied). */
    private suspend fun refreshState(withLastSuccess: Boolean) {
        val manager = ageSignals ?: return
        suspendCancellableCoroutine<Unit> { continuation ->
            _continuation.set(continuation)
            continuation.invokeOnCancellation(RefreshCanceledHandler(this, continuation))
            refresh.set(RefreshInfo(withLastSuccess && prefs?.status is ConsentState.Status.Resolved))
            _state.update { it.copy(refreshStatus = RefreshStatus.IN_PROGRESS) }
            val direct = Executor { it.run() }
            manager.checkAgeSignals(AgeSignalsRequest.builder().build())
                .addOnSuccessListener(direct) { AgeSignalsResultHandler(this).invoke(it) }
                .addOnFailureListener(direct) {
                    RefreshFailureListener(this).onFailure(it)
                    if (refresh.get() != null) applyFallback()
                }
        }
    }

    /**
     * The user's action from the age signals: a user whose age range starts at or below a range's
     * upper bound gets that range's action (the lowest bound first); users without an age range
     * (verified adults, users outside the regions where Play gives age signals) get the default.
     */
    internal fun handleResult(result: AgeSignalsResult) {
        val range: AGateRange = configHolder.state.value.config.rangeConfig
        val age = result.ageLower()
        val action = range.ranges.firstOrNull { age != null && age <= it.upperBound }?.action ?: range.defaultAction
        prefs?.setUserData(AgateData(result.userStatus(), result.ageLower(), result.ageUpper()))
        prefs?.setAction(action)
        prefs?.status = ConsentState.Status.Resolved(action)
        decide(ConsentState.Decision.Explicit(action), action)
    }

    /** A failed or timed-out refresh: the last successful action where it may be kept, else the default. */
    private fun applyFallback() {
        val action = if (refresh.get()?.skipFallback == true) prefs?.getAction() else defaultAction
        _state.update { it.copy(refreshStatus = RefreshStatus.COMPLETED) }
        decide(ConsentState.Decision.Fallback(action), action)
    }

    private fun decide(decision: ConsentState.Decision, action: AGateAction?) {
        this.decision = decision
        configHolder.state.update { it.copy(flags = action) }
        _state.update { it.copy(refreshStatus = RefreshStatus.COMPLETED) }
        refresh.set(null)
        @Suppress("UNCHECKED_CAST")
        (_continuation.getAndSet(null) as CancellableContinuation<Unit>?)?.resume(Unit)
        flow.value = currentState()
    }
}

class AgateConfigHolder {
    val state = MutableStateFlow(AgateState(AGateConfig(false, AGateRange.DEFAULT), null))
}

data class AgateState(val config: AGateConfig, val flags: AGateAction?)

fun isAgateEnabled(agate: AgateApi): Boolean = agate.configHolder.state.value.config.isEnabled
