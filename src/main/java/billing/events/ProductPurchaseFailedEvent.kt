/*
 * Error event for a failed purchase. The exception form uses a fixed event name and adds
 * productId; the code form takes any name and adds nothing.
 */
package billing.events

import billing3.BillingException

class ProductPurchaseFailedEvent : BillingErrorEvent {
    constructor(productId: String, e: BillingException) : super("ESPaymentTransactionFailed", e) {
        params["productId"] = productId
    }

    constructor(name: String, code: Int) : super(name, code)
}
