/*
 * Downloads a URL into a file on the IO dispatcher, bypassing the cache. A non-2xx response
 * becomes a Failure with its code and message. A written body becomes a Success holding the file's
 * length in bytes, and an error while writing becomes a DownloadException. An exception from the
 * call itself propagates to the caller.
 */
package web

import download.DownloadResult
import download.Downloader
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloader for retrieving file to specific [File].
 */
internal class FileRequest(
    val url: String,
    val file: File,
) : Downloader<Long> {

    val cacheControl = CacheControl.FORCE_NETWORK

    @Throws(IOException::class)
    override suspend fun download(client: OkHttpClient): DownloadResult<Long> {
        return withContext(AppDispatchers.io) {
            val request = Request.Builder()
                .get()
                .url(url)
                .cacheControl(cacheControl)
                .build()
            val response = client.newCall(request).execute()
            // use closes the response on every return path, including the early Failure.
            response.use {
                if (response.isSuccessful.not()) {
                    return@withContext DownloadResult.Failure(
                        response.code,
                        response.message
                    )
                }
                runCatching {
                    // A missing body throws here, and runCatching turns that into a
                    // DownloadException.
                    val body = response.body!!
                    withContext(AppDispatchers.io) {
                        // Write the response body into the target file
                        body.byteStream().use { input ->
                            file.outputStream().use { output -> input.copyTo(output) }
                        }
                    }
                    DownloadResult.Success(response.code, file.length())
                }.getOrElse {
                    DownloadResult.DownloadException(it)
                }
            }
        }
    }

}
