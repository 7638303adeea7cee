/*
 * Wraps a session collector and forwards only ready sessions, silently dropping the others.
 */
package lanvitec

import app.session.Session
import kotlinx.coroutines.flow.FlowCollector

internal class ReadyStateFilter(
    private val downstream: FlowCollector<Session>
) : FlowCollector<Session> {

    override suspend fun emit(value: Session) {
        // Passes only sessions in the ready state
        if (value.state == 101) {
            // Forwarding suspends until the downstream collector returns.
            downstream.emit(value)
        }
    }
}
