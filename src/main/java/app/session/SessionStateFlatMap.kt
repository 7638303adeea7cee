package app.session

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits every state of the given [Session]'s [Session.stateFlow] into [collector].
 */
internal suspend fun sessionStateFlatMap(collector: FlowCollector<Int>, session: Session) =
    collector.emitAll(session.stateFlow)
