package download

import okhttp3.OkHttpClient

/** One request that a download sends with the app's HTTP client. */
interface DownloadRequest<T> {
    suspend fun execute(client: OkHttpClient): DownloadResult<T>
}
