/*
 * Consumes an owned purchase by product id and reports the outcome on a shared event flow.
 * consumeProduct takes the first purchase list emitted by the settings source and picks the first
 * purchase that lists the id. It hands that purchase to consumePurchase, which runs ConsumeAction
 * against the provider's client. A failure at either stage is logged, emitted as a
 * GenericBillingErrorEvent named ESConsumeTransactionFailed with the product id, then rethrown.
 * Success emits a PurchaseCompletedEvent.
 */
package billing.consume

import app.billing.BillingSettings
import billing3.BillingException
import billing.events.BillingEvent
import billing.events.GenericBillingErrorEvent
import billing.events.PurchaseCompletedEvent
import billing4.BillingLogger
import billing2.BillingClientProvider
import com.android.billingclient.api.Purchase
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

internal class ConsumeApiImpl(
    private val purchasesSource: BillingSettings,
    private val billingClientProvider: BillingClientProvider,
    private val eventFlow: MutableSharedFlow<BillingEvent>
) : ConsumeApi {

    override suspend fun consumeProduct(productId: String) {
        // A null purchase list and a list with no matching purchase both end in
        // NoSuchElementException inside runCatching, so the failure branch handles lookup misses.
        // Errors thrown later by consumePurchase escape from onSuccess directly and are not
        // reported a second time here.
        runCatching {
            purchasesSource.purchases
                .first()
                ?.firstOrNull { purchase ->
                    val productIds: List<String> = purchase.products
                    productIds.contains(productId)
                }
                ?: throw NoSuchElementException("Purchase not found for $productId")
        }
            .onSuccess { purchase: Purchase ->
                consumePurchase(purchase)
            }
            .onFailure { error: Throwable ->
                if (BillingLogger.logger.enabled) {
                    BillingLogger.logger.logger.log(
                        Level.SEVERE,
                        "[ConsumeApi] consumeProduct error:$error"
                    )
                }

                eventFlow.emit(
                    GenericBillingErrorEvent(
                        "ESConsumeTransactionFailed",
                        5
                    ).apply {
                        params.put("productId", productId)
                    }
                )
                throw error
            }
    }

    suspend fun consumePurchase(purchase: Purchase) {
        runCatching {
            val consumeAction = ConsumeAction(purchase.purchaseToken)
            val billingClient = billingClientProvider.get()
            consumeAction.consume(billingClient)
        }
            .onFailure { error: Throwable ->
                if (BillingLogger.logger.enabled) {
                    BillingLogger.logger.logger.log(
                        Level.SEVERE,
                        "[ConsumeApi] consumeProduct error:$error"
                    )
                }

                // Reports the purchase's first product id; a purchase with an empty product list
                // would throw here before any event is emitted.
                val productId = purchase.products[0]
                eventFlow.emit(
                    GenericBillingErrorEvent(
                        "ESConsumeTransactionFailed",
                        BillingException.Factory.fromThrowable(error)
                    ).apply {
                        params.put("productId", productId)
                    }
                )
                // Rethrown after the event so callers of consumeProduct still see the failure.
                throw error
            }.onSuccess { responseCode ->
                if (BillingLogger.logger.enabled) {
                    BillingLogger.logger.logger.log(
                        Level.FINE,
                        "[ConsumeApi] Consumed $purchase"
                    )
                }

                // Reached only when ConsumeAction returned OK, since every other response code
                // arrives as an exception.
                eventFlow.emit(
                    PurchaseCompletedEvent("ESConsumeTransactionFinished", purchase)
                )
            }
    }
}
