package app.session

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Maps a [Session] to its [Session.stateFlow] which broadcasts [Int] values.
 */
internal suspend inline fun sessionSimpleFlatMap(
    collector: FlowCollector<Int>,
    session: Session
) = collector.emitAll(session.stateFlow)
