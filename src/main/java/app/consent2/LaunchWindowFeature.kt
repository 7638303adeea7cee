/*
 * Tracks a short time window after each app launch and publishes whether the app is still inside
 * it. dispatch sets the state to InsideWindow at once, then starts a coroutine that waits 3 s for
 * a cold launch or 1 s for a hot one before setting OutOfWindow. The job reference is swapped
 * atomically, so a new dispatch cancels the previous timer and only the newest window can close
 * the state. Coroutines run on the default dispatcher under a supervisor job, and uncaught
 * exceptions go to a handler that logs them.
 */
package app.consent2

import consent.module.ConsentModule
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class LaunchWindowFeature : CoroutineScope {
    /**
     * SupervisorJob keeps a failed child from cancelling the whole scope, so later dispatch calls
     * can still launch new windows.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + LaunchExceptionHandler())
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Idle only until the first dispatch; after that the value is InsideWindow or OutOfWindow.
     */
    private val _launchState = MutableStateFlow<LaunchState>(LaunchState.Idle)
    val launchStateFlow: StateFlow<LaunchState> = _launchState

    private val pendingJob = AtomicReference<Job?>(null)

    fun dispatch(event: LaunchEvent) {
        val logWrapper = ConsentModule.logWrapper()
        if (logWrapper.enabled) {
            logWrapper.logger.log(Level.CONFIG, "[LaunchWindowFeature] dispatch($event).")
        }

        // For example, ColdLaunch keeps the window open for 3000 ms and HotLaunch for 1000 ms.
        val timeout = when (event) {
            LaunchEvent.ColdLaunch -> 3_000L
            LaunchEvent.HotLaunch -> 1_000L
        }

        // Set before launching, so observers see InsideWindow right away, before the coroutine has
        // started its delay.
        _launchState.value = LaunchState.InsideWindow

        val job = launch {
            val openLogWrapper = ConsentModule.logWrapper()
            if (openLogWrapper.enabled) {
                openLogWrapper.logger.log(Level.CONFIG, "[LaunchWindowFeature] open launch window($timeout).")
            }
            delay(timeout.toDuration(DurationUnit.MILLISECONDS))
            val closeLogWrapper = ConsentModule.logWrapper()
            if (closeLogWrapper.enabled) {
                closeLogWrapper.logger.log(Level.CONFIG, "[LaunchWindowFeature] close launch window.")
            }
            // Reached only if this job was not cancelled during the delay; when a newer dispatch
            // cancels it, the state stays InsideWindow until the newer job finishes.
            _launchState.value = LaunchState.OutOfWindow
        }

        // Only the latest launch window stays active.
        pendingJob.getAndSet(job)?.cancel()
    }

    sealed class LaunchState {
        data object OutOfWindow : LaunchState()
        data object InsideWindow : LaunchState()
        data object Idle : LaunchState()
    }

    sealed class LaunchEvent {
        data object ColdLaunch : LaunchEvent()
        data object HotLaunch : LaunchEvent()
    }

    /**
     * Receives exceptions thrown by coroutines in this scope and logs them at SEVERE when logging
     * is enabled; it does not rethrow them.
     */
    private class LaunchExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logWrapper = ConsentModule.logWrapper()
            if (logWrapper.enabled) {
                logWrapper.logger.log(Level.SEVERE, "[LaunchWindowFeature] exception=${exception.message}", exception)
            }
        }
    }
}
