/*
 * Exposes static entry points that Unity calls with JSON strings to set up and drive a billing
 * manager, and reports results back to Unity as named messages. EasyStoreInit creates the shared
 * BillingManager once, then collects its purchase updates and billing events, turning each into a
 * message sent to Unity. Buy, consume and load run asynchronously on CoroutineScopes.defaultScope.
 * Add-products, consume and load use the lazily provided billingManager property. Product ids in
 * the params are mapped to the type strings "inapp" or "subs".
 */
package com.lorrafen.billing.unity

import android.app.Application
import app.billing2.BillingManager
import com.android.billingclient.api.Purchase
import com.unity3d.player.UnityPlayer
import billing.events.BillingEvent
import billing.events.PurchaseEvent
import billing4.BillingLogger
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import coroutine.scope.CoroutineScopes
import flow.AppDispatchers
import unity.bridge.JsonParams
import unity.bridge.StatEvent

@Suppress("FunctionName", "unused")
object BillingPlugin {

    /**
     * The initializer runs on first access and its result is cached; the default lazy mode
     * synchronizes that first call.
     */
    internal val billingManager: BillingManager by lazy(BillingInstanceProvider())

    @JvmStatic
    fun GetModuleVersion(): String =
        "5.30.0-streamB"

    @JvmStatic
    fun EasyStoreInit(params: String) {
        val args = JsonParams.parse(params, "couldn't parse init params")

        // The logger level changes only when the "logs" key is present; otherwise it keeps its
        // current level.
        if (args.hasValue("logs")) {
            val json = args.json
            // A malformed flag turns logs off
            val logsEnabled = try {
                json.getBoolean("logs")
            } catch (e: JSONException) {
                json.toString()
                false
            }
            BillingLogger.log.setLevel(if (logsEnabled) Level.ALL else Level.OFF)
        }

        // Both Exception and Error are caught, so any failure to read the activity is treated as
        // having no activity.
        val unityActivity = try {
            UnityPlayer.currentActivity
        } catch (e: Exception) {
            null
        } catch (e: Error) {
            null
        }
        val manager = if (unityActivity != null) {
            val context = unityActivity.applicationContext
            val appKey = args.getString("appKey")
            val productTypeMap = buildProductTypeMap(args)
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two concurrent callers from each building one. Later calls
            // keep the first instance, so a different appKey or product list has no effect on it.
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        val log = BillingLogger.log
                        if (log.isEnabled) {
                            log.logger.log(Level.INFO, "[Initialize] called")
                        }
                        val application = context.applicationContext as Application
                        BillingManager.instance = BillingManager(application, appKey, productTypeMap)
                        if (log.isEnabled) {
                            log.logger.log(Level.INFO, "[Initialize] completed")
                        }
                    }
                }
            }
            requireNotNull(BillingManager.instance)
        } else {
            val log = BillingLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Could not init billing because UnityActivity doesn't exist")
            }
            // Falls back to an instance created earlier, if there is one
            try {
                requireNotNull(BillingManager.instance)
            } catch (e: Exception) {
                // With no instance, init stops here and no flows are collected.
                return
            }
        }

        // Every EasyStoreInit call that reaches this point starts another collector, so a second
        // call makes each update be sent twice.
        val purchaseUpdates: Flow<List<Purchase>> = manager
            .client
            .remoteSource
            .purchases
            .asSharedFlow()
        // flowOn only moves the upstream emission to the IO context; the onEach below runs on the
        // default scope's dispatcher.
        purchaseUpdates
            .flowOn(AppDispatchers.ioContext)
            .onEach { purchases ->
                runCatching {
                    BillingUnityMessage("ESUpdateTransactionsFinished")
                        .putPurchases("purchases", purchases)
                        .send()
                }.onFailure { error ->
                    val log = BillingLogger.log
                    if (log.isEnabled) {
                        log.logger.log(Level.SEVERE, error.message ?: "", error)
                    }
                }
            }
            .launchIn(CoroutineScopes.defaultScope)

        (manager
            .client
            .events as Flow<BillingEvent>)
            .flowOn(AppDispatchers.ioContext)
            .onEach { event ->
                runCatching {
                    eventToUnityMessage(event).send()
                }.onFailure { error ->
                    val log = BillingLogger.log
                    if (log.isEnabled) {
                        log.logger.log(Level.SEVERE, error.message ?: "", error)
                    }
                }
            }
            .launchIn(CoroutineScopes.defaultScope)
    }

    @JvmStatic
    fun EasyStoreBuy(params: String) {
        val args = JsonParams.parse(params, "couldn't parse buy params")

        val unityActivity = try {
            UnityPlayer.currentActivity
        } catch (e: Exception) {
            null
        } catch (e: Error) {
            null
        }
        // Without an activity, no purchase starts and Unity gets no message from this path.
        if (unityActivity == null) {
            val log = BillingLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Could not buy because UnityActivity doesn't exist")
            }
            return
        }

        val offerToken = args.getString("offerToken")
        val productId = args.getString("productId")

        // The activity, offer token and product id are captured by the launched block.
        CoroutineScopes.defaultScope.launch(
            block = BillingPluginEasyStoreBuyClosure2(unityActivity, offerToken, productId)
        )
    }

    @JvmStatic
    fun EasyStoreAddProducts(params: String) {
        val args = JsonParams.parse(params, "couldn't parse addProducts params")

        billingManager.addExtras(buildProductTypeMap(args))
    }

    @JvmStatic
    fun EasyStoreConsume(params: String) {
        val args = JsonParams.parse(params, "couldn't parse consume params")

        CoroutineScopes.defaultScope.launch {
            // A failed consume is discarded with no log and no message to Unity.
            runCatching {
                billingManager.consumeProduct(args.getString("productId"))
            }
        }
    }

    @JvmStatic
    fun EasyStoreLoad(params: String) {
        val args = JsonParams.parse(params, "couldn't parse getProductInfo params")

        CoroutineScopes.defaultScope.launch {
            runCatching {
                billingManager
                    .getProductDetails(args.getStringList("productIds"))
                    .let { products ->
                        BillingUnityMessage("ESProductsRequestFinished")
                            .putProducts("products", products)
                    }
            }.onSuccess { statEvent ->
                withContext(AppDispatchers.ioContext, BillingPluginEasyStoreLoadClosure1x2x1(statEvent))
            }.onFailure { error ->
                withContext(AppDispatchers.ioContext, BillingPluginEasyStoreLoadClosure1x3x1(error))
            }
        }
    }

    /**
     * A PurchaseEvent carries its single purchase under the "purchases" key; every other event
     * forwards its params.
     */
    internal fun eventToUnityMessage(event: BillingEvent): StatEvent =
        when (event) {
            is PurchaseEvent -> {
                BillingUnityMessage(event.name)
                    .putPurchase("purchases", event.purchase)
            }
            else -> {
                BillingUnityMessage(event.name)
                    .put(event.params)
            }
        }

    /**
     * For example, {"consumable":["a"],"nonconsumable":["b"],"subs":["c"]} gives {a=inapp,
     * b=inapp, c=subs}. Missing keys are skipped, and an id listed twice keeps one entry. An id in
     * both an in-app list and "subs" ends up as "subs", because the right-hand map wins in +.
     * Insertion order is preserved.
     */
    private fun buildProductTypeMap(args: JsonParams): LinkedHashMap<String, String> {
        val consumableProductIds = listOf("consumable", "nonconsumable")
            .filter { key -> args.hasValue(key) }
            .flatMap { key -> args.getStringList(key) }
            .associateWith { "inapp" }

        val subscriptionProductIds = listOf("subs")
            .filter { key -> args.hasValue(key) }
            .flatMap { key -> args.getStringList(key) }
            .associateWith { "subs" }

        return LinkedHashMap(consumableProductIds + subscriptionProductIds)
    }
}
