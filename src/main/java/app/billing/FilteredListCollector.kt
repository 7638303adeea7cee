/*
 * Forwards each list downstream unless it is empty; empty lists are dropped without any emission.
 */
package app.billing

import billing.purchase2.TypedPurchase
import kotlinx.coroutines.flow.FlowCollector

class FilteredListCollector(private val downstream: FlowCollector<List<TypedPurchase>>) :
    FlowCollector<List<TypedPurchase>> {
    override suspend fun emit(value: List<TypedPurchase>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
