/*
 * Forwards only true values to the downstream collector and silently drops each false value.
 */
package app.consent2

import kotlinx.coroutines.flow.FlowCollector

internal class TrueOnlyCollector(
        private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
