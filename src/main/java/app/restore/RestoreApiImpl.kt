package app.restore

import billing4.BillingLogger
import billing2.BillingClientProvider
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RestoreApiImpl constructor(
    private val billingClientProvider: BillingClientProvider,
) {

    /**
     * @return purchases of both product types (inapp and subs)
     */
    suspend fun restore(): List<Purchase> = queryPurchases("inapp") + queryPurchases("subs")

    /**
     * Query purchases of a given product type
     * @param productType the product type (inapp or subs)
     */
    private suspend fun queryPurchases(productType: String): List<Purchase> {
        val restoreProductType = RestoreProductType(productType)
        // The client is fetched before suspending, so a failure getting it throws without starting
        // a query.
        val billingClient = billingClientProvider.get()
        return suspendCancellableCoroutine { continuation ->
            val queryParams = QueryPurchasesParams.newBuilder().setProductType(restoreProductType.productType).build()
            BillingLogger.logger.fine { "[RestoreAction] subscribe: productType(${restoreProductType.productType})" }
            // The listener resumes the continuation; if the coroutine is cancelled first, the late
            // billing response still arrives here.
            billingClient.queryPurchasesAsync(queryParams, RestorePurchasesListener(restoreProductType, continuation))
        }
    }
}
