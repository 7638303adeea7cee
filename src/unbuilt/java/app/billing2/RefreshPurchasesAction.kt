/*
 * Handles a restored purchase list for BillingManager. Each purchase is checked with
 * client.validator and logged as verified or invalid. Only the verified ones are then acknowledged
 * and passed to client.purchaseSaver, in that order.
 */
package app.billing2

import billing4.BillingLogger
import com.android.billingclient.api.Purchase
import java.util.logging.Level

/**
 * Checks the restored purchases, acknowledges the valid ones and hands them on to be saved.
 */
internal fun BillingManager.refreshPurchasesAction(purchases: List<Purchase>?) {
    val log = BillingLogger.logger
    if (log.isEnabled) {
        log.logger.log(Level.INFO, "Purchases Restored: purchases[$purchases]")
    }
    // A null list is treated like an empty one: nothing is checked, and the empty list is still
    // acknowledged and saved.
    val validPurchases = mutableListOf<Purchase>().apply {
        purchases?.forEach { purchase ->
            if (client.validator.isValid(purchase)) {
                val verifiedLog = BillingLogger.logger
                if (verifiedLog.isEnabled) {
                    verifiedLog.logger.log(Level.INFO, "Got a verified purchase: $purchase")
                }

                add(purchase)
            } else {
                val invalidLog = BillingLogger.logger
                if (invalidLog.isEnabled) {
                    invalidLog.logger.log(Level.WARNING, "Got an invalid purchase: $purchase")
                }
            }
        }
    }

    acknowledgePurchases(validPurchases)

    // Save the valid purchases in the background.
    client.purchaseSaver.save(validPurchases)
}
