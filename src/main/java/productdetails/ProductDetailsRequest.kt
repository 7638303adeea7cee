/*
 * Holds the product IDs and the single product type sent in one details query.
 */
package productdetails

import com.android.billingclient.api.BillingClient.ProductType

data class ProductDetailsRequest(
    val productIds: List<String>,
    @ProductType val productType: String
)
