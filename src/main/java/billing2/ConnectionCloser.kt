/*
 * Cancellation handler for connect() that closes the pending client if it already reports ready.
 */
package billing2

import com.android.billingclient.api.BillingClient

class ConnectionCloser(
    private val client: BillingClient
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (client.isReady) {
            client.endConnection()
        }
    }
}
