/*
 * Wraps an upstream session flow and, on each collection, re-emits in upstream order only the
 * sessions whose state equals 101.
 */
package app.config.triggers

import app.session.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionFilterFlow(
    val upstream: Flow<Session>,
) : Flow<Session> {

    override suspend fun collect(collector: FlowCollector<Session>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(private val downstream: FlowCollector<Session>) : FlowCollector<Session> {
        override suspend fun emit(value: Session) {
            // Sessions in any other state are dropped silently.
            if (value.state == 101)
                downstream.emit(value)
        }
    }
}
