/*
 * Forwards only the sessions whose state is STARTED, passing each one downstream unchanged and
 * dropping all others, including MERGED sessions, which SessionStartedFlow counts as started.
 */
package app.config.triggers

import app.session2.Session
import app.session2.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartedSessionFlow(private val upstream: Flow<Session>) : Flow<Session> {
    override suspend fun collect(collector: FlowCollector<Session>) {
        upstream.collect(StartedSessionCollector(collector))
    }

    private class StartedSessionCollector(
        private val downstream: FlowCollector<Session>,
    ) : FlowCollector<Session> {
        override suspend fun emit(value: Session) {
            val value = value
            if (value.state == SessionState.STARTED)
                downstream.emit(value)
        }
    }
}
