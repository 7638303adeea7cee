/*
 * A cold Flow that, on each collect, collects innerFlow anew and lets only its false values
 * through.
 */
package com.lorrafen.minigames

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredConnectionFlow(
    private val innerFlow: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        innerFlow.collect(FilterCollector(collector))
    }
}
