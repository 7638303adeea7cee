package app.config.request

import app.repository.DownloadResult
import app.config.request.RepositoryHolder

internal class SendRequestCoroutine(
    private val request: RepositoryHolder<Any>,
    private val manager: ConfigRequestManager
) {
    /**
     * Any Throwable from getting the client or sending is wrapped as DownloadException, so the
     * caller decides whether to retry.
     */
    suspend fun run(): DownloadResult<Any> {
        return try {
            val httpClient = manager.connectionManager.getHttpClient()
            request.send(httpClient)
        } catch (e: Throwable) {
            DownloadResult.DownloadException(e)
        }
    }
}
