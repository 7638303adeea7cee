/*
 * Declares the suspending contract for looking up billing product details by ID.
 */
package productdetails

import com.android.billingclient.api.ProductDetails

interface ProductDetailsApi {
    suspend fun getProductDetails(productIds: ArrayList<String>): List<ProductDetails>
}
