package app.billing3

import android.app.Application
import app.viewbinding.isDebuggable
import billing4.BillingLogger
import com.android.billingclient.api.Purchase

/**
 * Helper class that validates provided [Purchase] data.
 */
internal class PurchaseValidator(
    private val application: Application,
    private val publicKey: String
) {

    /**
     * Validates provided [Purchase] data.
     * Allows test purchases for debug builds.
     *
     * @param purchase Purchase object provided by Google.
     * @return True, if signature is correct or if it's test purchase in debug build.
     */
    fun isPurchaseValid(purchase: Purchase): Boolean {
        // The static test product is accepted only on debuggable builds; on release builds it
        // still goes through signature verification.
        if (purchase.products.contains("android.test.purchased")) {
            if (application.isDebuggable) {
                return true
            }
        }

        // Any exception from verification is logged and treated as invalid, so this never throws.
        return runCatching {
            SignatureVerifier.verify(publicKey, purchase.originalJson, purchase.signature)
        }.onFailure { throwable ->
            BillingLogger.logger.e("Got an exception trying to validate a purchase", throwable)
        }.getOrDefault(false)
    }
}
