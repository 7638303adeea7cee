/*
 * Routes WebView load failures and link navigations to the privacy settings view model obtained
 * from the owning host. Subclasses supply the host, and the view model is read from it on every
 * callback rather than cached.
 */
package consent4

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

internal abstract class ConsentWebViewClient : WebViewClient() {

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // Only main-frame failures are reported, so a broken subresource does not flag the whole
        // page as failed.
        if (request.isForMainFrame) {
            viewModel.onLoadError(
                errorCode = error.errorCode,
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        // Like onReceivedError, HTTP error statuses of subresources are ignored; only the main
        // frame's reports an error.
        if (request.isForMainFrame) {
            viewModel.onLoadError(
                errorCode = errorResponse.statusCode,
            )
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val url = request.url.toString()
        val model = viewModel

        CInfo { "Override url: $url" }

        // Any exception from the view model's handler is logged and turned into false, so the
        // WebView loads the URL itself instead of the callback crashing.
        return runCatching {
            model.handleUrlAction(url)
        }.onFailure { error ->
            CSevere(error) { "Unable to override url: $url" }
        }.getOrElse {
            false
        }
    }

    private val viewModel: PrivacySettingsViewModel
        get() = owner.viewModel

    abstract val owner: ConsentWebViewHost
}
