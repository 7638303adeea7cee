package qe

import android.webkit.WebView

/** Binding adapters of the web page layout. */
object WebViewBindingAdapter {

    /** Loads the address whose string resource is [urlRes]; 0 (no page yet) loads nothing. */
    @JvmStatic
    fun setProgress(webView: WebView, urlRes: Int) {
        if (urlRes != 0) {
            webView.loadUrl(webView.context.getString(urlRes))
        }
    }
}
