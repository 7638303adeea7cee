package analytics.spent

import app.valderia.ValdeRiaStore
import app.scopes.DispatcherScopes
import app.session.SessionTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.asFlow

internal class SpentTimeTracker(
    sessionTracker: SessionTracker,
    val preferences: ValdeRiaStore,
    val analyticsHolder: AnalyticsHolder
) {

    /**
     * Shared by the collector and the start action; null while the session is inactive.
     */
    var timerJob: Job? = null

    init {
        // Duplicate states are dropped, so tracking restarts only when activity actually changes.
        // One collector for all states, so an inactive state cancels the migration an active one started.
        val activeCollector = SessionActiveCollector(this)
        sessionTracker.lifecycleFlow
            .let { MappedBooleanFlow(it) }
            .distinctUntilChanged()
            .onEach { activeCollector(it) }
            .launchIn(DispatcherScopes.ioScope)

        // --- Репортинг аналитики ---
        preferences.flowPrefs.getLong(key = "spent_time")
            .flow
            // the stored total (0 on a new install) was reported when it was counted: only new counts
            .drop(1)
            .buffer(1)
            .onEach { SpentTimeReporter(this)(it) }
            .launchIn(DispatcherScopes.ioScope)
    }
}
