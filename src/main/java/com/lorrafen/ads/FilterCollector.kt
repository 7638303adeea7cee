/*
 * Forwards only values equal to 4 and drops everything else. Each value must be a Number at
 * runtime, or the cast throws.
 */
package com.lorrafen.ads

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // only event 4 is passed downstream
        if ((value as Number).toInt() == 4) {
            downstream.emit(value)
        }
    }
}
