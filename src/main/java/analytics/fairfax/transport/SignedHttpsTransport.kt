package analytics.fairfax.transport

import android.util.Base64
import errors.ApiException
import kotlinx.coroutines.delay
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import network2.NetworkConnection

/**
 * Transport implementation for sending signed analytics events to the ingestion API.
 *
 * This class handles:
 * - HMAC-SHA1 request signing using the app secret
 * - Building HTTPS POST requests with required headers
 * - Retry logic for network failures and HTTP errors
 * - Endpoint resolution based on the configured app key
 *
 * Non-retryable errors (HTTP 400, 413, 415, 422) fail immediately without retrying.
 */
internal class SignedHttpsTransport(
    private val appKey: String,
    private val secret: String,
    private val connectionManager: NetworkConnection,
) {

    /**
     * Attempt count is this list's size plus one; with three delays, four attempts.
     */
    private val retryDelaysMs = RetryConfig.retryDelaysMs
    private val urlProvider: (String) -> String = HostUrlMapper()

    /**
     * Generates an HMAC-SHA1 signature for the given payload.
     *
     * The signature is Base64-encoded and sent to the backend
     * in the `checksum` header for request integrity verification.
     */
    private fun sign(data: String): String {
        // A fresh Mac per call, so concurrent sends never share signing state.
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA1"))
        val hash = mac.doFinal(data.toByteArray(Charsets.UTF_8))
        // NO_WRAP keeps the value on one line, as a header value must not contain line breaks.
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }

    /**
     * Returns normally only on success; otherwise throws once retries run out or a non-retryable
     * code arrives.
     */
    private suspend fun executeWithRetry(request: Request) {
        val totalAttempts = retryDelaysMs.size + 1
        // The request is reused unchanged on every attempt, so the signature stays valid.
        var currentRequest = request

        for (attempt in 0 until totalAttempts) {
            val isLastAttempt = attempt == totalAttempts - 1

            val call = connectionManager.getHttpClient().newCall(currentRequest).apply {
                // Caps each attempt's whole call at three seconds, separate from the retry delays.
                timeout().timeout(3, TimeUnit.SECONDS)
            }
            val result = try {
                val response = call.execute()
                // Closing the response releases the connection before any retry.
                response.use {
                    when {
                        it.isSuccessful -> Success
                        // Checked after success, so only these non-2xx codes fail at once.
                        it.code in RetryConfig.nonRetryableStatusCodes -> NonRetryable(it.code)
                        else -> TransportError.HttpError(it.code)
                    }
                }
            } catch (e: IOException) {
                TransportError.NetworkError(e)
            }

            when (result) {
                is Success -> return

                is NonRetryable -> {
                    // Thrown on the first attempt that sees such a code; no delay and no further
                    // attempts.
                    throw ApiException("HTTP ${result.code}")
                }

                is TransportError -> {
                    // The last attempt has no entry in the delay list, so it must throw before
                    // indexing it.
                    if (isLastAttempt) throw result.toThrowable()

                    // Attempt n waits delay n: 1 s, 2 s, then 4 s, about 7 s of waiting at most.
                    val delayMs = retryDelaysMs[attempt].toDuration(DurationUnit.MILLISECONDS)
                    delay(delayMs)
                }
            }
        }
    }

    /**
     * Sends a signed JSON payload to the backend endpoint.
     *
     * @param data Raw JSON payload to send.
     * @return [Result.success] on HTTP 2xx responses, otherwise a failure holding:
     * - [ApiException] for non-retryable client errors (HTTP 400, 413, 415 and 422),
     * - [IOException] for network failures after all retry attempts have been exhausted,
     * - [IllegalStateException] for other HTTP errors after all retry attempts have been exhausted.
     *
     * Cancellation is rethrown.
     */
    suspend fun send(data: String): Result<Unit> = try {
        val signature = sign(data)
        val requestBody = data.toRequestBody("application/json".toMediaTypeOrNull())

        val request = Request.Builder()
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .addHeader("Accept", "application/json")
            .addHeader("sender", "client")
            .addHeader("apiKey", appKey)
            .addHeader("checksum", signature)
            .url(urlProvider(appKey))
            .post(requestBody)
            .build()

        executeWithRetry(request)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Also captures signing and request-building errors, such as an invalid URL from the key.
        Result.failure(e)
    }
}
