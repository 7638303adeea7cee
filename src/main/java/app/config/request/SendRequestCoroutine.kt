/*
 * Runs one download request on the manager's HTTP client. Any thrown error, including one from
 * getting the client, comes back as a DownloadException result instead of propagating.
 */
package app.config.request

import download.DownloadRequest
import download.DownloadResult

internal class SendRequestCoroutine(
    private val request: DownloadRequest<out Any>,
    private val manager: ConfigRequestManager
) {
    suspend fun run(): DownloadResult<Any> {
        return try {
            val httpClient = manager.connectionManager.getHttpClient()
            request.execute(httpClient)
        } catch (e: Throwable) {
            DownloadResult.DownloadException(e)
        }
    }
}
