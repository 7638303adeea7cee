/*
 * Wraps a billing Purchase parsed from JSON, adding a mutable auto-renew flag and an inferred
 * product type. Two purchases are equal when their product list, order id, package name and token
 * match.
 */
package billing.purchase2

import androidx.core.util.ObjectsCompat
import com.android.billingclient.api.Purchase

class TypedPurchase(json: String, signature: String, var autoRenewing: Boolean) :
    Purchase(json, signature) {

    /**
     * A plain substring test on the raw JSON: any JSON containing the text autoRenewing yields
     * subs.
     */
    val productType = if (json.contains("autoRenewing")) "subs" else "inapp"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val purchase = other as Purchase
        return products == purchase.products &&
                orderId == purchase.orderId &&
                packageName == purchase.packageName &&
                purchaseToken == purchase.purchaseToken
    }

    /**
     * Hashes exactly the fields equals compares, so equal purchases share a hash; signature and
     * autoRenewing are ignored.
     */
    override fun hashCode(): Int {
        return ObjectsCompat.hash(products, orderId, packageName, purchaseToken)
    }
}
