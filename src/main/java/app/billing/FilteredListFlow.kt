/*
 * Last stage of the purchase chain, which wraps the collector in FilteredListCollector.
 */
package app.billing

import billing.purchase2.TypedPurchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only non-empty list of purchases from upstream.
 */
class FilteredListFlow(private val upstream: MappedListFlow) : Flow<List<TypedPurchase>> {
    /**
     * A non-empty set holding only auto-renewing purchases maps to an empty list upstream and
     * stops here.
     */
    override suspend fun collect(collector: FlowCollector<List<TypedPurchase>>) {
        upstream.collect(
            FilteredListCollector(
                downstream = collector,
            )
        )
    }
}
