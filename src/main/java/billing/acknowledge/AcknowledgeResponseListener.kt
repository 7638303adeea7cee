/*
 * Turns the billing client's acknowledge callback into the result of a suspended coroutine. An OK
 * response resumes it with the purchase token taken from the request params. Any other code
 * resumes it with a billing exception built from that code.
 */
package billing.acknowledge

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import billing3.BillingException
import kotlinx.coroutines.CancellableContinuation
import billing4.BillingLogger
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Response listener for [BillingClient.acknowledgePurchase].
 * Bridges callback to coroutines.
 */
class AcknowledgeResponseListener(
    purchaseWrapper: PurchaseWrapper,
    private val continuation: CancellableContinuation<String>,
    private val params: AcknowledgePurchaseParams
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val log = BillingLogger.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[AcknowledgeAction] subscribe: acknowledgePurchase(billingResult:$billingResult)")
        }
        when (val responseCode = billingResult.responseCode) {
            // The continuation may be resumed only once. The token returned is the one sent in the
            // request, not one read from the billing result.
            BillingClient.BillingResponseCode.OK -> continuation.resume(params.purchaseToken)
            else -> continuation.resumeWithException(BillingException.Factory.fromCode(responseCode))
        }
    }
}
