/*
 * Sends a GET to an impression URL with the advertising id and reports only whether the response
 * was 2xx, discarding the body.
 */
package web

import download.DownloadResult
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.IOException

/**
 * Downloader for tracking impression.
 */
internal class PixelRequest(
    url: String,
    advertisingId: String?,
) : BaseRequest<Unit>(url, advertisingId) {

    @Throws(IOException::class)
    override suspend fun download(client: OkHttpClient): DownloadResult<Unit> {
        return withContext(AppDispatchers.io) {
            val request = buildRequest()
            val response = client.newCall(request).execute()
            // Closing the body releases the connection, since only the status code and message are
            // read.
            response.body?.close()

            if (response.isSuccessful) {
                DownloadResult.Success(response.code, Unit)
            } else {
                DownloadResult.Failure(response.code, response.message)
            }
        }
    }

}
