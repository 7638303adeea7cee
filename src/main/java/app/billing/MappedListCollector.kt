/*
 * Converts each set into a list without auto-renewing purchases; a set of three with one renewing
 * purchase yields two.
 */
package app.billing

import billing.purchase2.TypedPurchase
import kotlinx.coroutines.flow.FlowCollector

class MappedListCollector(private val downstream: FlowCollector<List<TypedPurchase>>) :
    FlowCollector<Set<TypedPurchase>> {
    override suspend fun emit(value: Set<TypedPurchase>) {
        downstream.emit(value.filterNot(TypedPurchase::autoRenewing))
    }
}
