package download

import okhttp3.OkHttpClient

/** One promo web request: sends itself with the client and says what came back. */
internal interface Downloader<T> {
    suspend fun download(client: OkHttpClient): DownloadResult<T>
}
