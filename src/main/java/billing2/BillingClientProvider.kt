/*
 * Hands out a connected Play Billing client and reconnects on demand. get() holds a mutex and
 * reuses the stored client while it reports ready. Otherwise it calls connect(), which builds a
 * client with the purchase listener and pending one-time purchases enabled, then suspends until
 * setup succeeds or fails.
 */
package billing2

import android.app.Application
import app.billing2.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class BillingClientProvider(
    private val application: Application,
    private val listener: BillingManager
) {

    private val mutex = Mutex()

    private var client: BillingClient? = null

    suspend fun connect(): BillingClient {
        // Any earlier client is cleared and closed first; runCatching keeps a failing
        // endConnection from stopping the new connection.
        client?.let { beforeClient -> client = null
            runCatching { beforeClient.endConnection() }
        }
        return suspendCancellableCoroutine { continuation ->
            val client: BillingClient = BillingClient.newBuilder(application)
                .setListener(listener)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .build()
            client.startConnection(BillingConnectionListener(continuation, client))
            continuation.invokeOnCancellation(ConnectionCloser(client))
        }
    }

    suspend fun get(): BillingClient = mutex.withLock {
        client.takeIf { client -> client?.isReady == true } ?: connect().also { client = it }
    }
}
