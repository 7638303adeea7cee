/*
 * Turns a session-state flow into one that passes only STARTED, and CustomFloorManager uses it to
 * trigger floor resets.
 */
package bidresult

import app.session2.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper which only allows SessionState.STARTED to flow
 * to subscribers.
 */
internal class FilteredFloorFlow(
    private val state: Flow<SessionState>
) : Flow<SessionState> {

    /**
     * Each collect subscribes to the upstream flow afresh. Any state other than STARTED is dropped
     * without an emit, so the downstream collector sees nothing for it.
     */
    override suspend fun collect(collector: FlowCollector<SessionState>) {
        state.collect(collector = FilteredFloorCollector(collector))
    }

    private class FilteredFloorCollector(
        private val collector: FlowCollector<SessionState>
    ) : FlowCollector<SessionState> {

        override suspend fun emit(value: SessionState) {
            // Uses equals, so every STARTED that upstream repeats passes through again.
            if (value == SessionState.STARTED) {
                collector.emit(value)
            }
        }
    }
}
