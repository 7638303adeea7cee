/*
 * Turns the client's setup callbacks into the result of the suspended connect() call. A successful
 * setup resumes the caller with the client, while any other response code or a disconnect resumes
 * it with a BillingException.
 */
package billing2

import billing3.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import billing4.BillingLogger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BillingConnectionListener(
    private val continuation: CancellableContinuation<BillingClient>,
    private val client: BillingClient
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingLogger.logger.d { "[BillingClient] onBillingSetupFinished(billingResult:$billingResult)" }
        // Once the caller has been cancelled or already resumed, the continuation cannot be
        // resumed again; a client that became ready anyway is closed so it is not left connected.
        if (continuation.isActive) {
            when (val code = billingResult.responseCode) {
                OK -> {
                    continuation.resume(client)
                }
                else -> {
                    continuation.resumeWithException(BillingException.Factory.fromCode(code))
                }
            }
        } else if (client.isReady) {
            client.endConnection()
        }
    }

    override fun onBillingServiceDisconnected() {
        BillingLogger.logger.d { "[BillingClient] onBillingServiceDisconnected" }
        if (continuation.isActive) {
            // The client is closed before the failure is reported, and runCatching ignores any
            // error from closing it.
            runCatching { client.endConnection() }
            continuation.resumeWithException(
                BillingException.Factory.fromThrowable(Throwable("Billing service disconnected"))
            )
        }
    }
}
