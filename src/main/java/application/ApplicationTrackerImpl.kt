package application

import android.content.Context
import app.activity2.ActivityTrackerImpl
import app.coroutines2.AppScopes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.ApplicationTracker

/** Whether the app is in front, from its activities: 101 while one is started, else 100. */
@Suppress("UNUSED_PARAMETER")
internal class ApplicationTrackerImpl(
    context: Context,
    private val activityTracker: ActivityTrackerImpl,
) : ApplicationTracker {

    private val state = MutableStateFlow(currentState())

    init {
        activityTracker.activityEvents
            .onEach { state.value = currentState() }
            .launchIn(AppScopes.defaultScope)
    }

    private fun currentState() = if (activityTracker.startedCount > 0) 101 else 100

    override fun observeState(byCurrent: Boolean): Flow<Int> =
        if (byCurrent) state.asStateFlow() else state.asStateFlow().drop(1)
}
