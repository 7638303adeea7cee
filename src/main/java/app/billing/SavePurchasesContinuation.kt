/*
 * Publishes purchases to the settings flow, then commits them as JSON to preferences and logs
 * them.
 */
package app.billing

import androidx.core.content.edit
import billing4.BillingLogger
import com.android.billingclient.api.Purchase
import java.util.ArrayList
import java.util.logging.Level

class SavePurchasesContinuation(
    private val settings: BillingSettings, private val purchases: ArrayList<Purchase>
) {
    suspend fun invoke() {
        // Emitting first lets collectors see the list before the disk write finishes.
        settings.purchases.emit(purchases)
        // With commit = true, the write is committed synchronously rather than applied in the
        // background.
        settings.preferences.edit(commit = true) { putString("HwS19UnvPMNUvqtF", settings.gson.toJson(purchases)) }
        BillingLogger.logger.log(Level.FINE) { "Settings. Saved purchases $purchases" }
    }
}
