package utils

import android.webkit.WebView

object WebViewUtils {
    /**
     * Stops [webView] and lets go of its page before the view is destroyed: loading stops, a blank
     * page replaces the game, history (and with [clearCache] the cache) goes.
     */
    @JvmStatic
    fun cleanUp(webView: WebView, clearCache: Boolean) {
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        if (clearCache) webView.clearCache(true)
        webView.removeAllViews()
    }
}
