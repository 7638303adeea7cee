/*
 * Runs one Play purchase launch. The constructor keeps the product, the offer token and only a
 * weak handle to the Activity. executeOn builds the flow parameters, checks that the client is
 * connected, starts the flow and turns any non-OK launch result into a thrown BillingException.
 * Nothing is returned on success, so the caller learns of failures only through exceptions.
 */
package billing.purchase

import android.app.Activity
import billing4.BillingLogger
import billing3.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import flow.AppDispatchers
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.withContext

/**
 * Launches the Google Play billing flow for a single product:
 *  - Build BillingFlowParams
 *  - On ready client: launch flow on the default dispatcher
 *  - Throw a billing error for any non-OK result
 */
internal class PurchaseFlowAction(
    activity: Activity,
    private val productInfo: ProductDetails,
    private val offerToken: String,
) : Lambda<Unit>(0) {

    /**
     * Held weakly so a pending action does not keep a finished Activity in memory.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    suspend fun executeOn(client: BillingClient) {
        // Build product params; the offer token is only set for non in-app products
        val paramsBuilder = BillingFlowParams.ProductDetailsParams
            .newBuilder()
            .setProductDetails(productInfo)
            .apply {
                // Example: a subscription with token "abc" gets it set, while an INAPP product or
                // a blank token leaves the builder without one.
                if (productInfo.productType != BillingClient.ProductType.INAPP && offerToken.isNotBlank()) {
                    setOfferToken(offerToken)
                }
            }
        val productParams = listOf(paramsBuilder.build())
        val flowParams = BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productParams)
            .build()

        // If the Activity has already been collected, this throws IllegalArgumentException before
        // the readiness check, and the caller's catch reports it like any other failure.
        val activity = requireNotNull(activityRef.get())

        BillingLogger.logger.fine { "[PurchaseFlowAction] subscribe, launch billing flow: productInfo($productInfo)" }
        // Checked before launching so a disconnected client fails fast with SERVICE_DISCONNECTED
        // instead of calling launchBillingFlow.
        if (!client.isReady) {
            BillingLogger.logger.w { "[PurchaseFlowAction] billing client is not ready, abort launch billing flow" }
            throw BillingException.Factory.fromCode(BillingResponseCode.SERVICE_DISCONNECTED)
        }
        val result = withContext(AppDispatchers.defaultDispatcher) {
            client.launchBillingFlow(activity, flowParams)
        }

        BillingLogger.logger.d { "[PurchaseFlowAction] subscribe, billingResult($result)" }
        // OK only means the flow was launched; the purchase outcome itself is not delivered by
        // this call.
        if (result.responseCode != BillingResponseCode.OK) {
            throw BillingException.Factory.fromCode(result.responseCode)
        }
    }
}
