/*
 * Drops false values and passes each true value unchanged to the wrapped downstream collector.
 */
package app.consent2

import kotlinx.coroutines.flow.FlowCollector

internal class TrueOnlyStateCollector(
        private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
