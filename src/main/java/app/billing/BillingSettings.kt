/*
 * Keeps the billing client's purchases and a typed purchase history in shared preferences as Gson
 * JSON, with custom serializers for both purchase types. Construction loads both into state flows.
 * After that, every new purchases value is merged into the history by syncHistory, which writes it
 * back through saveHistory. Callers read unsent history entries through unsentPurchases and mark
 * them with onSaved, which rewrites the stored history.
 */
package app.billing

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import billing4.BillingLogger
import billing.purchase2.TypedPurchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.lorrafen.billing.settings.BillingSettingsHistoryClosure
import com.lorrafen.billing.settings.BillingSettingsPurchasesClosure
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.viewbinding.prefs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONException
import flow.Scopes
import java.util.logging.Level

class BillingSettings(app: Application) {

    val productTypes: MutableMap<String, String> = mutableMapOf()

    internal val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            Purchase::class.java,
            PurchaseSerializer()
        )
        .registerTypeAdapter(
            TypedPurchase::class.java,
            PurchaseInfoSerializer()
        )
        .create()

    internal val preferences: SharedPreferences = app.prefs("jK72NxXfzQJD3NNR")

    val purchases: MutableStateFlow<List<Purchase>>

    val history: MutableStateFlow<Set<TypedPurchase>>

    init {
        // With nothing stored the string is null, Gson returns null, and the flow starts with an
        // empty list; the history below follows the same rule.
        val purchasesData = preferences.getString("HwS19UnvPMNUvqtF", null)
        val purchasesList = gson.fromJson<List<Purchase>>(
            purchasesData,
            BillingSettingsPurchasesClosure().type
        ) ?: emptyList()
        purchases = MutableStateFlow(purchasesList)

        val historyData = preferences.getString("CwdA49LYqH8sR8kS", null)
        val historySet = gson.fromJson<HashSet<TypedPurchase>>(
            historyData,
            BillingSettingsHistoryClosure().type
        ) ?: mutableSetOf()
        history = MutableStateFlow(historySet)

        // A StateFlow replays its current value to a new collector, so drop(1) skips the list just
        // loaded; without it, startup would re-merge the stored purchases. Syncing runs in the UI
        // scope.
        purchases.asStateFlow()
            .drop(1)
            .onEach { updatedPurchases ->
                syncHistory(updatedPurchases)
            }
            .launchIn(Scopes.uiScope)
    }

    /** Non-empty lists of the stored purchases not yet reported to the validator. */
    fun unsentPurchases(): Flow<List<TypedPurchase>> =
        FilteredListFlow(MappedListFlow(FilteredSetFlow(history)))

    /** Marks the reported purchases as sent and stores the history again. */
    suspend fun onSaved(purchases: List<TypedPurchase>) {
        // Matching uses the purchases' equality, and the flag is set in place on the history
        // objects, so the set held by history is not replaced before it is written.
        history.value.filter { it in purchases }.forEach { it.autoRenewing = true }
        OnSavedContinuation(this).invoke()
    }

    /**
     * Ids not present in productTypes count as subscriptions.
     */
    fun getProductType(productId: String): String {
        return productTypes[productId] ?: BillingClient.SkuType.SUBS
    }

    /**
     * The list is copied into a new ArrayList before being handed over, so later changes to the
     * caller's list are not seen.
     */
    suspend fun savePurchases(purchases: List<Purchase>) =
        SavePurchasesContinuation(this, ArrayList(purchases)).invoke()

    @SuppressLint("ApplySharedPref")
    suspend fun saveHistory(purchases: Set<TypedPurchase>) {
        // The flow is updated before the write, so collectors see the new set even if the commit
        // fails; commit writes synchronously and its result is ignored.
        history.value = purchases

        val editor = preferences.edit()
        editor.putString("CwdA49LYqH8sR8kS", gson.toJson(purchases))
        editor.commit()

        BillingLogger.logger.log(Level.FINE, "Settings. Saved history $purchases")
    }

    /**
     * Merges the updated purchases into the stored history; any error is ignored
     */
    suspend fun syncHistory(purchases: List<Purchase>) {
        // Any exception from parsing, merging or saving is caught and dropped here.
        runCatching {
            BillingLogger.logger.log(Level.FINE, "Settings. Syncing history with update $purchases")
            // Purchases whose JSON cannot be parsed are dropped; if none remain, the history is
            // left untouched and nothing is saved.
            purchases.mapNotNull { purchase ->
                try {
                    TypedPurchase(
                        purchase.originalJson,
                        purchase.signature,
                        false
                    )
                } catch (error: JSONException) {
                    null
                }
            }.let { updatedPurchases ->
                if (updatedPurchases.isNotEmpty()) {
                    val mergedPurchases = mutableSetOf<TypedPurchase>().apply {
                        addAll(history.value) //previous
                        updatedPurchases.forEach { updatedPurchase ->
                            val previousPurchaseIndex = indexOf(updatedPurchase)
                            if (previousPurchaseIndex >= 0) {
                                val previousPurchase = elementAt(previousPurchaseIndex)
                                // keep the auto-renewing flag of the stored purchase
                                if (previousPurchase.autoRenewing) {
                                    updatedPurchase.autoRenewing = true
                                }
                                // Adding to a set does nothing for an equal element, so the stored
                                // one is removed first to let the fresh object, built from the
                                // current JSON and signature, take its place.
                                remove(previousPurchase)
                            }
                            add(updatedPurchase)
                        }
                    }
                    saveHistory(mergedPurchases)
                }
            }
        }
    }
}
