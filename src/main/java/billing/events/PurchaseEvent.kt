/*
 * Base for events about a Play Billing Purchase that fills params with the product, purchase time
 * and order id at construction.
 */
package billing.events

import com.android.billingclient.api.Purchase

abstract class PurchaseEvent internal constructor(name: String, val purchase: Purchase) : BillingEvent(name) {
    init {
        with(params) {
            // Records only the first product id; a purchase with an empty products list throws
            // here.
            put("productId", purchase.products[0])
            put("purchaseTime", purchase.purchaseTime.toString())
            purchase.orderId?.let {
                put("orderId", it)
            }
        }
    }
}
