/*
 * Named PurchaseEvent for a restored purchase, with no params beyond the base ones.
 */
package billing.events

import com.android.billingclient.api.Purchase

internal class PurchaseRestoredEvent(name: String, purchase: Purchase) : PurchaseEvent(name, purchase)
