/*
 * Dispatches collection of an untyped source to a collector chosen by kind. Kind 0 casts extra to
 * DayTrigger and wraps the downstream collector in DayTriggerFlowCollector; any other kind casts
 * extra to the type its own collector expects.
 */
package app.config.triggers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TriggerFlow(
    private val source: Flow<Any?>,
    private val extra: Any?,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect(DayTriggerFlowCollector(collector, extra as DayTrigger))
            else -> source.collect(u3.a_2(collector, extra as u3.b_2))
        }
    }
}
