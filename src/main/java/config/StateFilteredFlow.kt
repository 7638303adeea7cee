/*
 * Filters a Session flow by state before handing sessions to the collector; each collect call runs
 * a fresh collection of the source with its own filtering emitter, and order is kept.
 */
package config

import app.session.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StateFilteredFlow(
    private val source: Flow<Session>,
) : Flow<Session> {
    override suspend fun collect(collector: FlowCollector<Session>) {
        source.collect(StateFilteredEmitter(collector))
    }

    private class StateFilteredEmitter(
        private val collector: FlowCollector<Session>,
    ) : FlowCollector<Session> {
        override suspend fun emit(value: Session) {
            // Only sessions in state 101 are passed on
            if (value.state == 101) {
                collector.emit(value)
            }
        }
    }
}
