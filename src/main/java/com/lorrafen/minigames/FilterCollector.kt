/*
 * Wraps a downstream FlowCollector as a filter, so that true emissions are dropped and false ones
 * are forwarded unchanged.
 */
package com.lorrafen.minigames

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    // Passes on only false values
    override suspend fun emit(value: Boolean) {
        if (!value) {
            collector.emit(value)
        }
    }
}
