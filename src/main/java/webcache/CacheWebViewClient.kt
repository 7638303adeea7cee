/*
 * Supplies cached bytes for web requests and builds WebView responses from them. getData checks an
 * in-memory map first, then the disk cache's resource files, copying each disk hit into memory so
 * later requests skip the file read; a null result lets the request go to the network. The
 * companion builds either a full response or a 206 partial response, choosing a MIME type from the
 * URL's ending. The base intercepting client calls these members from shouldInterceptRequest.
 */
package webcache

import android.webkit.WebResourceResponse
import app.cache.PlayableCacheData
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayInputStream

internal class CacheWebViewClient(
    listener: ShowErrorListener,
    private val diskCache: PlayableCacheData,
) : InterceptingWebViewClient(listener) {

    /**
     * Filled only by getData from disk reads and never cleared here, so every file read stays in
     * memory for the client's lifetime.
     */
    private val memoryCache: MutableMap<String, ByteArray> = mutableMapOf()

    companion object {

        // Matches by suffix only, so "photo.jpeg" or a URL ending in a query string falls through
        // to an empty type.
        fun getMimeType(url: String): String {
            return when {
                url.endsWith("mp4") -> "video/mp4"
                url.endsWith("jpg") -> "image/jpeg"
                url.endsWith("gif") -> "image/gif"
                url.endsWith("ico") -> "image/png"
                url.endsWith("flv") -> "video/x-flv"
                url.endsWith("3gp") -> "video/3gpp"
                url.endsWith("mov") -> "video/quicktime"
                url.endsWith("avi") -> "video/x-msvideo"
                else -> ""
            }
        }

        fun cachedResponse(url: String, data: ByteArray): WebResourceResponse {
            logd { "[Show][CacheWebClient] loading from cache" }
            return WebResourceResponse(
                getMimeType(url),
                "",
                ByteArrayInputStream(data)
            )
        }

        // Builds a 206 answer whose body starts at the offset. For 1000 bytes at offset 200 the
        // range is "bytes 200-999/1000" with length 800.
        fun rangeResponse(url: String, data: ByteArray, offset: Int): WebResourceResponse {
            logd { "[Show][CacheWebClient] loading with range from cache" }
            val dataLength = data.size
            val mime = getMimeType(url)
            return WebResourceResponse(
                mime,
                "",
                206,
                "OK",
                mapOf(
                    Pair("Content-Range", "bytes $offset-${dataLength - 1}/$dataLength"),
                    Pair("Content-Type", mime),
                    Pair("Content-Length", (dataLength - offset).toString())
                ),
                ByteArrayInputStream(data, offset, dataLength - offset)
            )
        }

    }

    fun getData(url: String): ByteArray? {
        val inMemoryFile = memoryCache[url]
        return if (memoryCache.containsKey(url)) {
            logw { "[Show][CacheWebClient] Get data from in memory cache: $url" }
            inMemoryFile
        } else {
            // runBlocking holds the calling thread until the disk resources are read, because
            // shouldInterceptRequest must return its response synchronously.
            runBlocking {
                val fileCache = diskCache.resources
                val file = fileCache[url]
                if (file != null && file.exists()) {
                    logw { "[Show][CacheWebClient] Get data from disk cache: $url" }
                    file.readBytes().also {
                        memoryCache[url] = it
                    }
                } else {
                    logw { "[Show][CacheWebClient] Get data from network: $url" }
                    null
                }
            }
        }
    }

}
