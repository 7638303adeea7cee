/*
 * Tracks the current ad screen name and reports how long each screen stayed shown. Two source
 * flows feed handleNewScreen: the filtered application state emits null, and ad activities emit
 * "ads". handleNewScreen times the screen being replaced and then stores the new name in
 * screenState. A second collector copies each non-null name into currentScreenName and the
 * activity tracker. Both pipelines are started from init and run in the IO scope.
 */
package analytics.screen

import android.os.SystemClock
import app.ads.utils.AdApplicationTracker
import app.activity2.ActivityTracker
import app.scopes.DispatcherScopes
import countdown.format.formatRange
import countdown.format.TimeStep
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

internal class ScreenNameController(
    applicationTracker: AdApplicationTracker,
    activityTracker: ActivityTracker,
    private val dependencies: ScreenNameDependencies
) : ScreenChangeListener {

    private val screenState = MutableStateFlow<String?>(null)

    /**
     * Holds only the last non-null name, because a null screen leaves it unchanged.
     */
    private val currentScreenName: AtomicReference<String> = AtomicReference()

    init {
        val adIntFlow = FilteredIntFlow(
            source = applicationTracker.observeState(true)
        )
        // Initialize ads activities flow
        val adActivityFlow = ActivityFlow(
            source = activityTracker.asActivityInStateFlow(102)
        )

        // Initialize screen name observer
        merge(
            IntToScreenNameFlow(adIntFlow),
            ActivityToScreenNameFlow(adActivityFlow)
        )
            .onEach { handleNewScreen(it) }
            .launchIn(DispatcherScopes.ioScope)

        screenState
            .filterNotNull()
            .onEach {
                currentScreenName.set(it)
                activityTracker.setScreenName(it)
            }
            .launchIn(DispatcherScopes.ioScope)
    }

    fun getCurrentScreen(): String? {
        return screenState.value
    }

    override fun handleNewScreen(screen: String?) {
        // A repeated name is ignored, so neither the timer nor the state changes.
        if (screenState.value == screen) {
            return
        }
        val time: Long = SystemClock.elapsedRealtime()
        val screenTime = lastScreenTime
        lastScreenTime = time
        val currentScreen = getCurrentScreen()
        // A screen is reported only if it had a name and lasted over one second; for example, a
        // start of 5000 and a current time of 8200 give 3200 ms, which is reported.
        if (currentScreen != null && time - screenTime > 1000L) {
            val delta = formatRange(
                start = screenTime,
                end = time,
                step = TimeStep.STEP_1S
            )
            dependencies.handleScreenTime(currentScreen, delta)
        }
        screenState.value = screen
    }

    private var lastScreenTime: Long = 0L
}
