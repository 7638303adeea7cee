package app.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts an [Int] session-state flow into a [Boolean] active-state flow.
 *
 * Each emitted [Int] maps to `true` (session still running) or `false`
 * (session finished, state 104).
 */
internal class ActiveStateFlow(private val source: Flow<Int>) : Flow<Boolean> {

    /**
     * Stateless mapping: each Int gives one Boolean, and only 104 maps to false.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(object : FlowCollector<Int> {
            override suspend fun emit(value: Int) =
                collector.emit(value != 104)
        })
}
