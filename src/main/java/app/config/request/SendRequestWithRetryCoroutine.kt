/*
 * Sends a config request, retries failed attempts after fixed delays, and either returns the
 * parsed ConfigResult or throws. Each attempt builds a fresh DeviceInfoBundle and ConfigRequest
 * from the manager's state and runs them through SendRequestCoroutine on the IO dispatcher. Each
 * failure that will be retried is logged, reported to the callback, and followed by a suspending
 * delay. Once the delays run out, the next failure ends the loop by throwing, and the callback is
 * not invoked for that final failure.
 */
package app.config.request

import app.abtest2.AbTestParams
import app.config.logging.ConfigLogger
import network2.MetricsReporter
import download.DownloadResult
import app.web.NetworkException
import web.device.DeviceInfoBundle
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.logging.Level
import okhttp3.internal.http2.ConnectionShutdownException

internal class SendRequestWithRetryCoroutine(
    private val manager: ConfigRequestManager,
    private val retry: Boolean,
    private val tag: String,
    private val callback: (ConfigRequest.Result) -> Unit,
    private val abTestParams: AbTestParams?,
    private val requestManager: MetricsReporter?,
    private val extraHeaders: Map<String, com.google.gson.JsonElement>?,
    private val requestUrl: String,
    private val userAgent: String,
    private val payload: String?,
    private val allowCache: Boolean
) {
    suspend fun run(): ConfigResult {
        // With no network at the start, the call fails at once without using any retry.
        if (!manager.connectionManager.isNetworkAvailable()) {
            ConfigLogger.log(tag, Level.SEVERE) { "failed - no internet" }
            throw NoInternetException.NO_INTERNET
        }
        // Extra headers are sent with the first attempt only
        var isFirstAttempt = true
        // With retry on, up to four retries 30 seconds apart follow the first attempt, giving at
        // most five attempts and 120 seconds of waiting. With retry off, the empty array makes the
        // first failure final.
        val retriesDelay = if (retry) RetryDelays.DELAYS else IntArray(0)
        var count = 0

        while (true) {
            val result: DownloadResult<Any>
            // If the network drops between attempts, a NetworkException result is made without
            // sending anything. Because that result bypasses the retry branch, it is thrown at
            // once below.
            if (!manager.connectionManager.isNetworkAvailable()) {
                result = DownloadResult.DownloadException(NetworkException("Retry conditions are not satisfied"))
            } else {
                ConfigLogger.log(tag) { "send" }

                // The ad id is fetched again on every attempt.
                val identifier = manager.identificationApi.getGoogleAdId()
                val requestParams = DeviceInfoBundle(
                    manager.networkParams,
                    abTestParams,
                    manager.retryPolicy,
                    requestManager,
                    if (isFirstAttempt) extraHeaders else null,
                    manager.deviceInfoDynamicParams
                )
                val repositoryHolder = ConfigRequest(
                    requestUrl, identifier, userAgent, payload, requestParams, allowCache
                )
                result = withContext(manager.ioDispatcher) {
                    SendRequestCoroutine(repositoryHolder, manager).run()
                }
                // count picks the delay for this retry. Once count reaches the array size, the
                // failure falls through to the when below and is thrown.
                if (result !is DownloadResult.Success && count < retriesDelay.size) {
                    val retryDelay = retriesDelay[count]
                    count++
                    isFirstAttempt = false
                    val reason = ConfigRequestManager.describeFailureType(manager, result)

                    if (result is DownloadResult.DownloadException) {
                        ConfigLogger.log(tag, Level.SEVERE, result.error) { "failed - $reason" }
                    } else {
                        ConfigLogger.log(tag, Level.SEVERE) { "failed - $reason" }
                    }

                    val failureCode = when (result) {
                        is DownloadResult.Failure -> ConfigRequest.Result.ConnectionError
                        is DownloadResult.DownloadException -> result.error.failureCode()
                        is DownloadResult.Success -> null
                    }
                    if (failureCode != null) {
                        callback(failureCode)
                    }

                    ConfigLogger.log(tag, Level.CONFIG) { "Retry in $retryDelay(s)" }
                    // delay suspends instead of blocking, so cancelling the caller also ends the
                    // wait.
                    delay(retryDelay * 1000L)
                    continue
                }
            }
            when (result) {
                is DownloadResult.Success -> {
                    // The Success value is cast to ConfigResult. A NotModified response is
                    // returned just like a success, so the caller decides whether to skip its
                    // update.
                    return when (val configResult: ConfigResult = result.value as ConfigResult) {
                        is ConfigResult.Success -> {
                            ConfigLogger.log(tag) {
                                "complete, eTag = ${configResult.eTag}"
                            }
                            configResult
                        }

                        ConfigResult.NotModified -> {
                            ConfigLogger.log(tag) { "not modified, skipping update" }
                            configResult
                        }
                    }
                }

                is DownloadResult.Failure -> {
                    // A final HTTP-style failure becomes ConfigRequestException carrying the code
                    // and the code as its reason; for example, code 500 gives the reason "500".
                    throw ConfigRequestException(
                        result.code, ConfigRequestManager.describeFailureType(manager, result)
                    )
                }

                is DownloadResult.DownloadException -> {
                    // The last attempt's own exception is rethrown, including the NetworkException
                    // made when the network was gone.
                    throw result.error
                }
            }
        }
    }

    /**
     * Classifies an exception for the callback: lost or refused connections count as NoInternet,
     * timeouts and interrupted IO count as Timeout, and anything else counts as ConnectionError.
     * SocketTimeoutException is a subclass of InterruptedIOException, so both land in Timeout.
     */
    private fun Throwable.failureCode(): ConfigRequest.Result {
        return when (this) {
            is NetworkException,
            is UnknownHostException,
            is ConnectionShutdownException,
            is ConnectException -> {
                ConfigRequest.Result.NoInternet
            }

            is SocketTimeoutException,
            is InterruptedIOException -> {
                ConfigRequest.Result.Timeout
            }

            else -> ConfigRequest.Result.ConnectionError
        }
    }
}
