/*
 * Maps each upstream session to true when its state is STARTED or MERGED, and to false otherwise,
 * emitting exactly one boolean per session in upstream order.
 */
package app.config.triggers

import app.session2.Session
import app.session2.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionStartedFlow(private val upstream: Flow<Session>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SessionStartedCollector(collector))
    }

    private class SessionStartedCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Session> {
        override suspend fun emit(value: Session) {
            val started = value.state == SessionState.STARTED || value.state == SessionState.MERGED
            downstream.emit(started)
        }
    }
}
