/*
 * Receives the billing library's answer to a product-details query and turns it into the outcome
 * of the waiting coroutine. The shared AtomicBoolean lets the first call win, so later calls are
 * ignored. A continuation that is no longer active is left untouched. An OK response resumes the
 * coroutine with the returned details, and any other response code fails it with a
 * BillingException built from that code.
 */
package productdetails

import billing4.BillingLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import billing3.BillingException
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume

internal class ProductDetailsCallback(
    private val responded: AtomicBoolean,
    private val continuation: CancellableContinuation<List<ProductDetails>>,
    request: ProductDetailsRequest
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        val log = BillingLogger.logger
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "[ProductDetailsAction] subscribe: queryProductDetailsAsync(" +
                        "billingResult:$billingResult, productDetailsResult:$productDetailsResult)"
            )
        }

        // The billing library may invoke the listener more than once; only the first call resumes.
        if (!responded.compareAndSet(false, true)) {
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[ProductDetailsAction] double callback handled")
            }
            return
        }

        // Once the flag is claimed, an inactive continuation means no caller is still waiting, so
        // the response is dropped.
        if (!continuation.isActive) {
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[ProductDetailsAction] continuation is not active")
            }
            return
        }

        try {
            // Only OK counts as success, and an OK response with an empty list still resumes
            // normally with that empty list.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                continuation.resume(productDetailsResult.productDetailsList)
            } else {
                continuation.resumeWith(
                    Result.failure(
                        BillingException.Factory.fromCode(billingResult.responseCode)
                    )
                )
            }
        } catch (thr: Throwable) {
            // Anything thrown while resuming is logged when logging is enabled and otherwise
            // swallowed, so it never propagates out of the listener.
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[ProductDetailsAction] continuation error ${thr.message}")
            }
        }
    }
}
