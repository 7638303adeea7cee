/*
 * Bridges the billing library's purchase-query callback to a suspended coroutine. The listener
 * holds the caller's continuation, and the response either resumes it with the purchase list or
 * fails it with a BillingException built from the response code.
 */
package app.restore

import billing4.BillingLogger
import billing3.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class RestorePurchasesListener(
    productType: RestoreProductType,
    private val continuation: CancellableContinuation<List<Purchase>>
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>
    ) {
        BillingLogger.logger.fine { "[RestoreAction] subscribe: queryPurchasesAsync(billingResult:$billingResult, purchaseList:$purchaseList)" }
        // Any code other than OK resumes with an exception, so the suspended caller throws rather
        // than getting an empty list.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> continuation.resume(purchaseList)
            else -> continuation.resumeWithException(BillingException.Factory.fromCode(billingResult.responseCode))
        }
    }
}
