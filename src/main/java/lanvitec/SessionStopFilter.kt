/*
 * Forwards only the session stop value to the wrapped collector, dropping every other state.
 */
package lanvitec

import kotlinx.coroutines.flow.FlowCollector

internal class SessionStopFilter(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Passes only the session stop state
        if (value == 104) {
            downstream.emit(value)
        }
    }
}
