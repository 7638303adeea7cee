/*
 * Filters a purchase flow down to items that are in the PURCHASED state and not yet acknowledged.
 */
package billing.acknowledge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] of unacknowledged purchases.
 * Passes only purchased items that are not acknowledged yet.
 */
class UnacknowledgedPurchaseFlow(private val source: Flow<Purchase>) : Flow<Purchase> {

    override suspend fun collect(collector: FlowCollector<Purchase>) {
        source.collect(collectorIml(collector))
    }

    private fun collectorIml(downstream: FlowCollector<Purchase>): FlowCollector<Purchase> {
        // Pending and unspecified purchases are dropped along with acknowledged ones; for example,
        // a pending unacknowledged purchase emits nothing.
        return FlowCollector { value -> if (!value.isAcknowledged && value.purchaseState == Purchase.PurchaseState.PURCHASED) downstream.emit(value) }
    }
}
