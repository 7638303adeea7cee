/*
 * Routes WebView errors to a listener and answers resource requests from the caching subclass. On
 * each request it reads the start offset of a Range header, serves favicon requests with an empty
 * body, and asks getData for the URL; hits become full or 206 range responses, while misses, null
 * URLs and exceptions return null so WebView loads from the network.
 */
package webcache

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

internal abstract class InterceptingWebViewClient(
    private val listener: ShowErrorListener,
) : WebViewClient() {

    final override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        logd { "[Show][WebClient] onPageErrorReceived ${error.description}" }
        // Every received error, subresource errors included, notifies the listener.
        listener.onError()
    }

    final override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        logd { "[Show][WebClient] shouldInterceptRequest: ${request?.url}" }
        val url = request?.url?.toString()
        // For "bytes=200-" or "bytes=200-999" this yields 200; a missing or unparsable start gives
        // null and a full response.
        val offset = request?.requestHeaders
            ?.get("Range")
            ?.substringAfter("bytes=")
            ?.substringBefore("-")
            ?.toIntOrNull()
        // Cached data is served by the caching subclass
        val cacheClient = this as CacheWebViewClient
        if (url != null) {
            if (url.lowercase().endsWith("/favicon.ico")) {
                logw { "[Show][CacheWebClient] skip favicon" }
                // An empty body keeps WebView from fetching the favicon over the network.
                return CacheWebViewClient.cachedResponse(url, byteArrayOf())
            }
            try {
                val data = cacheClient.getData(url)
                if (data != null) {
                    return if (offset != null) {
                        CacheWebViewClient.rangeResponse(url, data, offset)
                    } else {
                        CacheWebViewClient.cachedResponse(url, data)
                    }
                } else {
                    logd { "[Show][CacheWebClient] loading from network: $url" }
                }
            } catch (e: Exception) {
                loge { "[Show][CacheWebClient] Exception during intercepting request: ${e.message}" }
            }
        }
        return null
    }

}
