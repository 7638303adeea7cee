/*
 * Connects a ConsentModule client to Android billing. It hands purchase flows, product details and
 * consumption to the client, and as PurchasesUpdatedListener it validates, acknowledges, announces
 * and stores purchases. Startup waits for consent and then follows the tracker state: value 101
 * connects the client, refreshes purchases and starts the consent repository, while 100 cancels
 * that work. Restored purchases come back through onPurchasesUpdated with a built OK result, so
 * live and restored purchases share one validation and saving path. Work runs in a private
 * supervisor scope whose children are cancelled on each relevant state change.
 */
package app.billing2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import androidx.annotation.MainThread
import app.consent2.ConsentManager
import billing.events.PurchaseEvent
import billing.events.ProductPurchaseFailedEvent
import billing.events.PurchaseCompletedEvent
import billing4.BillingLogger
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import consent.di.ConsentModule
import flow.AppDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import lifecycle.LifecycleImpl
import coroutine.scope.CoroutineScopes
import billing4.BillingLogger.Companion.logger as Logger

@SuppressLint("CheckResult")
internal class BillingManager(
    application: Application,
    authority: String,
    extras: LinkedHashMap<String, String>
) : BillingConfigurator, PurchasesUpdatedListener {

    private val config = LifecycleImpl.FACTORY.requireValue().applicationTracker
    private val preferences = ConsentManager.get()
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope. The handler
     * logs any exception a child leaves uncaught.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable) { throwable.message ?: "" }
        }
    )

    companion object {
        // Volatile makes a write to this field visible to other threads at once.
        @Volatile
        @JvmField
        internal var instance : BillingManager?= null
    }

    internal val client = ConsentModule(
            application = application,
        sdkKey = authority,
            billingManager = this
    )

    /**
     * Cancels only the children, not the scope's own job, so the scope can still launch new work
     * after a state change.
     */
    private fun cancelChildren(){
            val coroutineScopes = scope
            coroutineScopes.coroutineContext[Job]?.children?.forEach { it.cancel() }
    }

    init {
        client.remoteSource.productTypes.putAll(extras)
        // Runs outside the private scope, so cancelChildren never stops this collector.
        CoroutineScopes.defaultScope.launch {
            BillingLogger.logger.fine { "wait for consent flow completed.." }
            // Nothing below runs until the consent source completes; its Rx result is awaited as a
            // coroutine.
            preferences.awaitConsent().await()

            // Both 100 and 101 first cancel work started by an earlier 101, so only the newest
            // connection attempt keeps running. All other values are ignored.
            config.observeState(true).collect { rapidProgress ->
                if (rapidProgress == 100) {
                    cancelChildren()
                } else if (rapidProgress == 101) {
                    cancelChildren()
                    scope.launch {
                        try {
                            // connect the billing client, then refresh purchases
                            val source = client.localStore
                            source.get()

                            // A child of this coroutine, so cancelChildren cancels it together
                            // with its parent.
                            launch { refreshPurchases() }

                            BillingLogger.logger.fine { "billingClient Ready" }

                        } catch (e: Throwable) {
                            // Rethrown so that cancellation from cancelChildren ends the coroutine
                            // instead of being logged as an init error.
                            if (e is CancellationException) throw e
                            Logger.warn(e) { "billingClient init error" }
                        }
                    }

                    // Starts alongside the connection attempt, not after it. Any exception thrown
                    // here is swallowed.
                    try {
                        val wait = client.consentRepository
                        wait.start(scope)
                    } catch (e: Throwable) {
                        // failures here are ignored
                    }
                }
            }
        }
    }

    override suspend fun launchFlow(
            activity: Activity,
            offerResult: String,
            productId: String
    ): Unit =
            client.syncManager.launchFlow(activity, offerResult, productId)

    /**
     * Adds to the same productTypes the constructor filled, so entries can still be supplied after
     * construction.
     */
    override fun addExtras(extras: LinkedHashMap<String, String>) {
        client.remoteSource.productTypes.putAll(extras)
    }

    override suspend fun launchFlow(activity: Activity, productId: String): Unit =
        client.syncManager.launchFlow(activity, productId)

    override suspend fun getProductDetails(productIds: ArrayList<String>) =
        client.gateway.getProductDetails(productIds)

    /**
     * The refresh happens only after consumption returns; if consumeProduct throws, no refresh
     * runs.
     */
    override suspend fun consumeProduct(productId: String) {
            client.sender.consumeProduct(productId)
            refreshPurchases()
    }

    private fun acknowledgePurchases(purchases: List<Purchase>) =
            client.dataMapper.acknowledgePurchases(purchases)

    /**
     * If restore fails, the error is logged and nothing is dispatched, so the stored purchases
     * stay unchanged.
     */
    internal suspend fun refreshPurchases() {
                    val purchases = try {
                        client.analytics.restore()
                    } catch (e: Throwable) {
                        Logger.error(e) { e.message ?: "" }
                        return
                    }

                    // Passes the restored list through the listener with a built OK result,
                    // running on sourceDispatcher.
                    withContext(AppDispatchers.sourceDispatcher) {
                        onPurchasesUpdated(
                                BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
                                purchases
                        )
                    }
    }

    @MainThread
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        BillingLogger.logger.info {
            "Purchases Updated: " +
                    "status[${billingResult.responseCode}], " +
                    "purchases[$purchases]"
        }

        val data = client.events
        when (billingResult.responseCode) {
            // Example: three purchases arrive, one fails validation, and two are already stored.
            // Two completed events are emitted, two purchases are acknowledged and four are saved.
            // A null list with OK acknowledges nothing and saves the stored list again.
            BillingResponseCode.OK -> {
                val validPurchases = mutableListOf<Purchase>()
                if (purchases != null) {
                    for (purchase in purchases) {
                        if (client.validator.isPurchaseValid(purchase)) {
                            BillingLogger.logger.info { "Got a verified purchase: $purchase" }
                            validPurchases.add(purchase)
                            // Emission runs in its own coroutine, so this callback returns without
                            // waiting for collectors.
                            CoroutineScopes.defaultScope.launch { data.emit(
                                PurchaseCompletedEvent("ESPaymentTransactionFinished", purchase)) }
                        } else {
                            Logger.warn { "Got an invalid purchase: $purchase" }
                        }
                    }
                }

                // Called before the merge, so only purchases from this update are acknowledged,
                // never the stored ones.
                acknowledgePurchases(validPurchases)

                // Merge with the stored purchases and save them
                val persists = client.remoteSource
                    val existing = persists.purchases.value
                    // Stored purchases are appended after the new ones in the list that gets
                    // saved.
                    validPurchases.addAll(existing)

                // Saving runs asynchronously; the callback does not wait for it to finish.
                CoroutineScopes.defaultScope.launch { persists.savePurchases(validPurchases) }
            }
            else -> {
                // Any non-OK code emits one failed event that carries the code; nothing is
                // acknowledged or saved.
                CoroutineScopes.defaultScope.launch { data.emit(
                ProductPurchaseFailedEvent("ESPaymentTransactionFailed", billingResult.responseCode))
                }
            }
        }

    }
}
