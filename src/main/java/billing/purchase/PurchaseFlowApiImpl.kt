/*
 * Implements PurchaseFlowApi by looking up ProductDetails for a product ID, choosing an offer
 * token and running a PurchaseFlowAction on the client from the provider. Ordinary failures in
 * either step are logged, wrapped by BillingException.Factory.fromThrowable into a
 * ProductPurchaseFailedEvent and emitted on errorFlow rather than thrown. Cancellation is rethrown
 * so the coroutine still stops. A failed lookup ends the call before any launch is tried.
 */
package billing.purchase

import android.app.Activity
import billing4.BillingLogger
import billing3.BillingException
import billing.events.BillingEvent
import billing.events.ProductPurchaseFailedEvent
import billing2.BillingClientProvider
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.CancellationException
import productdetails.ProductDetailsApiImpl

internal class PurchaseFlowApiImpl(
    private val billingClientProvider: BillingClientProvider,
    private val productDetailsSource: ProductDetailsApiImpl,
    private val errorFlow: MutableSharedFlow<BillingEvent>,
) : PurchaseFlowApi {

    override suspend fun launchFlow(activity: Activity, productId: String, offerToken: String) {
        // Null means the failure was already emitted, so there is nothing left to do.
        val productInfo = getProductDetailsOrEmitError(productId) ?: return

        BillingLogger.logger.fine { "[PurchaseFlowApi] launchFlow: productInfo($productInfo)" }

        launchFlow(activity, productInfo, offerToken)
    }

    /**
     * Example: a subscription whose first offer has token "t1" launches with "t1", while an in-app
     * product has no subscription offers and launches with "".
     */
    override suspend fun launchFlow(activity: Activity, productId: String) {
        val productInfo = getProductDetailsOrEmitError(productId) ?: return

        BillingLogger.logger.fine { "[PurchaseFlowApi] launchFlow: productInfo($productInfo)" }

        // Use the first subscription offer; products without offers get an empty token
        val offerToken = productInfo.subscriptionOfferDetails?.get(0)?.offerToken ?: ""

        launchFlow(activity, productInfo, offerToken)
    }

    private suspend fun getProductDetailsOrEmitError(productId: String): ProductDetails? {
        return try {
            productDetailsSource.fetchProductDetails(productId)
        } catch (thr: CancellationException) {
            // Rethrown so a cancelled coroutine is not reported as a purchase failure.
            throw thr
        } catch (thr: Throwable) {
            BillingLogger.logger.e { "[PurchaseFlowApi] launchFlow error: $thr" }
            val error = BillingException.Factory.fromThrowable(thr)
            val event = ProductPurchaseFailedEvent(productId, error)
            // emit suspends the caller whenever the shared flow cannot take the event at once.
            errorFlow.emit(event)
            null
        }
    }

    /**
     * Shared by both overloads. Its catch also covers a collected Activity, a client that is not
     * ready and any non-OK launch result thrown by PurchaseFlowAction.
     */
    suspend fun launchFlow(
        activity: Activity,
        productInfo: ProductDetails,
        token: String,
    ) {
        try {
            val action = PurchaseFlowAction(activity, productInfo, token)
            action.executeOn(billingClientProvider.get())
        } catch (thr: CancellationException) {
            throw thr
        } catch (thr: Throwable) {
            BillingLogger.logger.e { "[PurchaseFlowApi] launchFlow error: $thr" }
            // The product ID comes from productInfo because the caller's ID string is not in scope
            // here.
            val event = ProductPurchaseFailedEvent(productInfo.productId, BillingException.Factory.fromThrowable(thr))
            errorFlow.emit(event)
        }
    }
}
