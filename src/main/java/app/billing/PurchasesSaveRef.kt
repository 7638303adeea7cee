/*
 * Wraps a BillingSettings instance so its save can be passed around as a suspend function of a
 * purchase list.
 */
package app.billing

import billing.purchase2.TypedPurchase

/**
 * Function reference to [BillingSettings.savePurchases].
 */
class PurchasesSaveRef(private val receiver: BillingSettings) : suspend (List<TypedPurchase>) -> Unit {
    override suspend fun invoke(purchases: List<TypedPurchase>) {
        receiver.savePurchases(purchases)
    }
}
