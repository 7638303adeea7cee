/*
 * Named PurchaseEvent for a completed purchase, with no params beyond the base ones.
 */
package billing.events

import com.android.billingclient.api.Purchase

internal class PurchaseCompletedEvent(name: String, purchase: Purchase) : PurchaseEvent(name, purchase)
