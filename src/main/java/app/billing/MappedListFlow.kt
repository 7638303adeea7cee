package app.billing

import billing.purchase2.TypedPurchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each upstream set into a list of its non-auto-renewing purchases.
 */
class MappedListFlow(private val upstream: FilteredSetFlow) : Flow<List<TypedPurchase>> {
    /**
     * Each non-empty set becomes a list of its purchases that do not auto-renew.
     */
    override suspend fun collect(collector: FlowCollector<List<TypedPurchase>>) {
        upstream.collect(MappedListCollector(downstream = collector))
    }
}
