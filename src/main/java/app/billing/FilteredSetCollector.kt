/*
 * Drops empty sets and forwards the rest unchanged, so an empty initial state emits nothing.
 */
package app.billing

import billing.purchase2.TypedPurchase
import kotlinx.coroutines.flow.FlowCollector

class FilteredSetCollector(private val downstream: FlowCollector<Set<TypedPurchase>>) :
    FlowCollector<Set<TypedPurchase>> {
    override suspend fun emit(value: Set<TypedPurchase>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
