/*
 * Holds the shared dependencies for config downloads and starts them. The request coroutines read
 * its connection, dispatcher, device parameters, identification, retry policy and analytics
 * fields, and its companion turns download failures into short reason strings. sendRequest stores
 * the caller's A/B groups before delegating, so a later requestLanviTec call reuses the groups
 * from the most recent config request. If requestLanviTec runs before any sendRequest, it sends
 * null groups.
 */
package app.config.request

import android.content.Context
import adconfig.AdConfigReporter
import network2.ConnectionManager
import network2.NetworkConnection
import download.DownloadResult
import app.abtest2.AbTestParams
import com.google.gson.JsonElement
import network2.MetricsReporter
import app.session.SessionTracker
import web.device.DeviceInfoV2
import web.device.DynamicParamsHolder
import app.web.NetworkException
import analytics.FullAnalytics
import config.settings.ConfigSettings
import flow.AppDispatchers
import identification.IdentificationApi
import kotlinx.coroutines.CoroutineDispatcher
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

internal class ConfigRequestManager(
    context: Context,
    connectionManager: ConnectionManager,
    sessionTracker: SessionTracker,
    val deviceInfoDynamicParams: DynamicParamsHolder,
    val settings: ConfigSettings,
    val logger: AdConfigReporter,
    val identificationApi: IdentificationApi,
    val retryPolicy: RepositoryHolder,
    val analyticsModulesApi: FullAnalytics,
) {
    var lastSendTime: Long = 0L
    val connectionManager: NetworkConnection = connectionManager
    val ioDispatcher: CoroutineDispatcher = AppDispatchers.ioContext
    /**
     * Built once for each manager from the context, identification API and session tracker, and
     * passed into the parameter bundle of each request attempt.
     */
    val networkParams: DeviceInfoV2 =
        DeviceInfoV2(context, identificationApi, sessionTracker)

    /** The A/B groups of the last config request, which the cross-promo request sends too. */
    private var abTestParams: AbTestParams? = null

    suspend fun sendRequest(
        withRetry: Boolean,
        fromUI: Boolean,
        overrides: Map<String, JsonElement>?,
        onConfigUpdate: AbTestParams?,
        configTriggerManager: MetricsReporter?,
    ): config.settings.ConfigResult {
        // The groups are stored before the request runs, so they are kept even if that request
        // fails or throws.
        abTestParams = onConfigUpdate
        return sendConfigRequest(configTriggerManager, overrides, fromUI, onConfigUpdate, withRetry)
    }

    /**
     * Uses whatever groups the last sendRequest stored, or null if none has run yet.
     */
    suspend fun requestLanviTec(): ConfigResult = LanviTecConfigRequestCoroutine(this, abTestParams).run()

    companion object {
        // Maps a download outcome to the reason text used in logs and in ConfigRequestException.
        // An HTTP-style failure gives its code as digits, so code 404 gives "404". Exceptions fall
        // into a no_internet, timeout, SSL or generic connection reason, and success gives no
        // reason text.
        fun describeFailureType(manager: ConfigRequestManager, result: DownloadResult<*>): String =
            when (result) {
                is DownloadResult.Failure -> {
                    result.code.toString()
                }

                is DownloadResult.DownloadException -> {
                    // NetworkException, which the retry loop creates itself when the network is
                    // down, is reported the same way as a DNS lookup failure.
                    when (result.error) {
                        is NetworkException,
                        is UnknownHostException -> "no_internet"

                        is SocketTimeoutException -> "timeout"

                        is SSLHandshakeException -> "ssl handshake exception"

                        else -> {
                            "connection exception"
                        }
                    }
                }

                is DownloadResult.Success -> ""
            }

        // Gives the same reason strings as describeFailureType for the three ConfigRequest.Result
        // values, so callback reasons and download reasons read alike.
        fun describeResponseError(manager: ConfigRequestManager, error: ConfigRequest.Result): String =
            when (error) {
                ConfigRequest.Result.NoInternet -> "no_internet"
                ConfigRequest.Result.ConnectionError -> "connection exception"
                ConfigRequest.Result.Timeout -> "timeout"
            }
    }
}
