/*
 * Exposes a StateFlow<Boolean> as a flow of only its true values, wrapping each collector in a
 * TrueOnlyCollector when collection starts.
 */
package app.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class TrueOnlyFlow(private val source: StateFlow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val trueOnly: FlowCollector<Boolean> = TrueOnlyCollector(collector)
        source.collect(trueOnly)
    }
}
