/*
 * Wraps the billing client's callback-based consume call in a suspending function. consume builds
 * ConsumeParams from the stored purchase token, starts consumeAsync, then suspends until the
 * callback resumes the coroutine: with the OK response code on success, or with an exception built
 * from any other code.
 */
package billing.consume

import billing3.BillingException
import billing4.BillingLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class ConsumeAction(private val purchaseToken: String) {

    suspend fun consume(client: BillingClient): Int = suspendCancellableCoroutine { continuation ->
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        if (BillingLogger.logger.enabled) {
            BillingLogger.logger.logger.log(
                Level.FINE, "[ConsumeAction] subscribe: token(${purchaseToken})"
            )
        }

        client.consumeAsync(params) { billingResult: BillingResult, _: String ->
            if (BillingLogger.logger.enabled) {
                BillingLogger.logger.logger.log(
                    Level.FINE,
                    "[ConsumeAction] subscribe: consumeAsync(billingResult:$billingResult, token:$purchaseToken)"
                )
            }

            val status = billingResult.responseCode
            // Any response code other than OK becomes an exception, so a normal return from
            // consume always carries OK.
            when (status) {
                BillingClient.BillingResponseCode.OK -> {
                    continuation.resume(status)
                }
                else -> {
                    continuation.resumeWithException(BillingException.Factory.fromCode(status))
                }
            }
        }
    }
}
