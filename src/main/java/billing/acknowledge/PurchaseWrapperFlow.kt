/*
 * Wraps each purchase from the unacknowledged-purchase flow in a PurchaseWrapper and passes it on
 * in the same order. Each collection collects the source once, and errors from either side pass
 * through unchanged.
 */
package billing.acknowledge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] of [PurchaseWrapper].
 * Wraps [Purchase] flow results.
 */
class PurchaseWrapperFlow(private val source: UnacknowledgedPurchaseFlow) : Flow<PurchaseWrapper> {

    override suspend fun collect(collector: FlowCollector<PurchaseWrapper>) {
        source.collect(collectorIml(collector))
    }

    private fun collectorIml(downstream: FlowCollector<PurchaseWrapper>): FlowCollector<Purchase> {
        return FlowCollector { value -> downstream.emit(value.wrap()) }
    }

    private fun Purchase.wrap(): PurchaseWrapper {
        return PurchaseWrapper(this)
    }
}
