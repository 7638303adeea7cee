package web

import download.DownloadResult
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.IOException

/**
 * Downloader for tracking click.
 * Returns header value by specific key.
 */
internal class HeaderRequest(
    url: String,
    advertisingId: String?,
) : BaseRequest<String>(url, advertisingId) {

    /**
     * The click redirect target is read from this header.
     */
    val headerName = "Location"

    @Throws(IOException::class)
    override suspend fun download(client: OkHttpClient): DownloadResult<String> {
        return withContext(AppDispatchers.io) {
            val request = buildRequest()
            // Redirects are not followed, so the Location header of the first response is kept.
            val response = client.newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .build()
                .newCall(request).execute()
            // Closes the body to release the connection; only the headers are needed.
            response.body?.close()
            val headerValue = response.headers[headerName]
            // A missing or empty header counts as failure, even on a 2xx status.
            if (headerValue.isNullOrEmpty()) {
                DownloadResult.Failure(response.code, response.message)
            } else {
                DownloadResult.Success(response.code, headerValue)
            }
        }
    }

}
