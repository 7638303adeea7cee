/*
 * First stage of the purchase chain, which feeds MappedListFlow from a mutable state flow of
 * purchase sets.
 */
package app.billing

import billing.purchase2.TypedPurchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Emits only non-empty sets of purchases from upstream.
 */
class FilteredSetFlow(private val purchases: MutableStateFlow<Set<TypedPurchase>>) :
    Flow<Set<TypedPurchase>> {
    /**
     * A StateFlow never completes, so this call suspends until the collecting coroutine is
     * cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Set<TypedPurchase>>) {
        purchases.collect(
            FilteredSetCollector(
                downstream = collector,
            )
        )
    }
}
