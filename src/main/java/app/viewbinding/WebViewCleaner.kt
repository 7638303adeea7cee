package app.viewbinding

import android.view.ViewGroup
import android.webkit.WebView

/** Lets a WebView go before it is destroyed: off its parent, its load stopped, its pages dropped. */
object WebViewCleaner {

    fun clean(webView: WebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        webView.clearHistory()
        webView.removeAllViews()
    }
}
