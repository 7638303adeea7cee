/*
 * Wraps an upstream SessionState flow and passes on only STARTED values, dropping every other
 * state as it is collected.
 */
package ads.config3

import app.session2.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<SessionState>
) : Flow<SessionState> {

    override suspend fun collect(collector: FlowCollector<SessionState>) {
        // Each collect subscribes upstream anew through a fresh filtering collector, and nothing
        // is cached.
        upstream.collect(FilterCollector(collector))
    }

    private class FilterCollector(
        private val downstream: FlowCollector<SessionState>
    ) : FlowCollector<SessionState> {
        override suspend fun emit(value: SessionState) {
            if (value == SessionState.STARTED) {
                downstream.emit(value)
            }
        }
    }
}
