package web

import download.DownloadResult
import download.Downloader
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import lanvitec.LanviTecLog
import network2.ConnectionManager
import okhttp3.OkHttpClient
import java.net.ConnectException

/**
 * Responsible for submitting all promo web requests.
 */
internal class LanviTecRequestManager(val connectivity: ConnectionManager) {

    /**
     * A single client is created lazily on first use and is shared by every request sent through
     * this manager.
     */
    val client by lazy { OkHttpClient() }

    suspend fun sendRequest(request: Downloader<*>): DownloadResult<*> {
        return withContext(AppDispatchers.io) {
            // A request is refused up front when the network is down. It returns a
            // ConnectException result instead of throwing.
            if (!connectivity.isNetworkAvailable()) {
                LanviTecLog.e("Can't process request: no connection")
                return@withContext DownloadResult.DownloadException(ConnectException())
            }

            // HTTP GET to url from request
            runCatching {
                // Any exception thrown by the downloader is turned into a DownloadException, so
                // callers never see it thrown.
                request.download(client)
            }.getOrElse {
                // Should catch all exceptions and return DownloadException with cause inside
                DownloadResult.DownloadException(it)
            }
        }
    }
}
