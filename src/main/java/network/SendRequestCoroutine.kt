/*
 * Executes a download request with the manager's shared HTTP client. A missing connection or any
 * thrown error becomes a DownloadException result rather than an exception.
 */
package network

import ads.easyads.EasyAdsLogging
import download.DownloadRequest
import download.DownloadResult
import java.net.ConnectException

suspend fun <T> AdsRequestManager.sendRequest(request: DownloadRequest<T>): DownloadResult<T> {
    return when {
        connectionManager.isNetworkAvailable() -> {
            runCatching {
                // Reading client.value builds the OkHttpClient on first use.
                request.execute(client.value)
            }.getOrElse { e ->
                DownloadResult.DownloadException(e)
            }
        }

        else -> {
            EasyAdsLogging.error { "Can't process request: no connection" }
            DownloadResult.DownloadException(ConnectException())
        }
    }
}
