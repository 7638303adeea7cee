/*
 * Looks up billing product details by ID and suspends until the billing library answers.
 * getProductDetails uses BillingSettings to sort the IDs into subscription and in-app groups. It
 * then gets a BillingClient from the provider and issues separate queries for each product type.
 * queryProductDetails turns each callback-based query into a coroutine by giving a
 * ProductDetailsCallback the continuation and a fresh one-shot flag. The callback alone decides
 * whether the coroutine resumes with a list or fails.
 */
package productdetails

import app.billing.BillingSettings
import billing2.BillingClientProvider
import billing4.BillingLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ProductDetailsApiImpl(
    private val productIdFormatter: BillingSettings,
    private val billingConnection: BillingClientProvider
) : ProductDetailsApi {

    override suspend fun getProductDetails(productIds: ArrayList<String>): List<ProductDetails> {
        // Any ID whose type is not SUBS, whatever else getProductType returns, is treated as
        // in-app.
        val subsProductIds = productIds.filter { productIdFormatter.getProductType(it) == BillingClient.ProductType.SUBS }
        val inAppProductIds = productIds.filter { productIdFormatter.getProductType(it) != BillingClient.ProductType.SUBS }

        val log = BillingLogger.logger
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "[ProductDetailsApi] getProductDetails: Subscriptions($subsProductIds), InApp($inAppProductIds)"
            )
        }

        return when {
            // When both groups are present, the two queries run one after the other on the same
            // client, and the combined list puts in-app details before subscription details.
            subsProductIds.isNotEmpty() && inAppProductIds.isNotEmpty() -> {
                val client = billingConnection.get()
                val inAppProducts = queryProductDetails(client, inAppProductIds, BillingClient.ProductType.INAPP)
                val subsProducts = queryProductDetails(client, subsProductIds, BillingClient.ProductType.SUBS)
                inAppProducts + subsProducts
            }
            subsProductIds.isNotEmpty() -> {
                val client = billingConnection.get()
                queryProductDetails(client, subsProductIds, BillingClient.ProductType.SUBS)
            }
            else -> {
                val client = billingConnection.get()
                queryProductDetails(client, inAppProductIds, BillingClient.ProductType.INAPP)
            }
        }
    }

    suspend fun fetchProductDetails(
        productId: String
    ): ProductDetails {
        val productType = productIdFormatter.getProductType(productId)
        val productIds = listOf(productId)
        // single() throws if the query returns no details, or more than one, for this ID.
        return queryWithClient(productIds, productType).single()
    }

    private suspend fun queryProductDetails(
        client: BillingClient,
        productIds: List<String>,
        @ProductType productType: String
    ) = suspendCancellableCoroutine<List<ProductDetails>> { continuation ->
        val request = ProductDetailsRequest(productIds = productIds, productType = productType)
        // A new flag for each query keeps the duplicate-callback guard tied to this one
        // continuation.
        val responded = AtomicBoolean(false)
        val productList: List<Product> =
            productIds.map { productId ->
                Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        val log = BillingLogger.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ProductDetailsAction] subscribe: productType($productType)")
        }

        // The coroutine stays suspended until ProductDetailsCallback resumes it; this call only
        // starts the query.
        client.queryProductDetailsAsync(
            queryProductDetailsParams, ProductDetailsCallback(responded, continuation, request)
        )
    }

    suspend fun queryWithClient(
        productIds: List<String>,
        @ProductType productType: String
    ): List<ProductDetails> {
        // A client is fetched on every call, so the two queries in getProductDetails share one
        // client while this path gets its own.
        val client = billingConnection.get()
        return queryProductDetails(client, productIds, productType)
    }
}
