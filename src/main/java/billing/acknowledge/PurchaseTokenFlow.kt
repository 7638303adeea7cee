/*
 * Acknowledges each purchase that arrives from the wrapper flow and emits that purchase's token
 * downstream. For each item it gets a client from the shared dependencies' provider, builds
 * acknowledge params from the token, and suspends until the response listener resumes the
 * coroutine. Items are handled one after another, so the next acknowledge starts only after the
 * previous token has been emitted. A failed response throws and stops collection of the remaining
 * purchases.
 */
package billing.acknowledge

import com.android.billingclient.api.AcknowledgePurchaseParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import billing4.BillingLogger
import java.util.logging.Level

/**
 * [Flow] of token for acknowledged purchase ([BillingClient.acknowledgePurchase]).
 * Returns purchase token for the purchase successfully acknowledged.
 */
internal class PurchaseTokenFlow(
    private val purchaseFlow: PurchaseWrapperFlow,
    private val clientHolder: AcknowledgeDependencies
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        purchaseFlow.collect(collectorIml(collector))
    }

    private fun collectorIml(downstream: FlowCollector<String>): FlowCollector<PurchaseWrapper> {
        return FlowCollector { value ->
            val client = clientHolder.clientProvider.get()
            val purchaseToken = value.getPurchaseToken()
            val accParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            val log = BillingLogger.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[AcknowledgeAction] subscribe: purchaseToken($purchaseToken)")
            }
            /** Acknowledge purchase asynchronous. */
            val token = suspendCancellableCoroutine<String> { continuation ->
                client.acknowledgePurchase(accParams, AcknowledgeResponseListener(value, continuation, accParams))
            }
            // This is reached only after an OK response.
            downstream.emit(token)
        }
    }

    private fun PurchaseWrapper.getPurchaseToken(): String {
        return purchase.purchaseToken
    }
}
