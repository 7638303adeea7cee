/*
 * Routes WebView callbacks into ConsentViewModel errors and opens mailto and tel links in other
 * apps. Page start, commit and finish each clear any pending error. A main-frame HTTP error is
 * shown only after an 800 ms delay posted on a main-looper Handler, so a page that commits or
 * finishes within that window cancels it. Connection and SSL errors call showError at once. Of the
 * callbacks overridden here, only onPageFinished is left open to subclasses.
 */
package app.consent.browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.safedk.android.utils.Logger
import java.util.logging.Level
import consentlog.ConsentLog

/**
 * Base class for a WebViewClient that sends an event when an error occurs.
 */
abstract class BrowserWebClient(val outer: ConsentBrowserFragment) : WebViewClient() {

    /**
     * Bound to the main looper so the delayed error runnable runs on the UI thread, where
     * showError may set LiveData.value.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The one pending delayed showError, or null; each new main-frame HTTP error removes the
     * previous one before posting its own.
     */
    var runnable: Runnable? = null
    var isFirstLoad = false
    /**
     * The runnable reads this when it fires, so setting it to null means nothing is shown even if
     * removal is missed.
     */
    var errorInProgress: ConsentErrorType? = null

    final override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)

        // A committed page means content arrived, so a pending HTTP error is dropped before its
        // delay ends.
        errorInProgress = null
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        // Overrides should call super so this reset and the cancel below still happen.
        isFirstLoad = false

        errorInProgress = null
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }

    final override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        isFirstLoad = true
        errorInProgress = null
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }

    final override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError,
    ) {
        val log = ConsentLog.instance
        val level = Level.WARNING
        if (log.isEnabled) {
            log.logger.log(level, "[BrowserWebClient] onReceivedError:" + error.errorCode)
        }
        // Subresource failures are only logged; only a main-frame failure shows an error.
        if (request?.isForMainFrame == true) {
            outer.viewModel.showError(ConsentErrorType.CONNECTION_ERROR)
        }
    }

    final override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

        val log = ConsentLog.instance
        val level = Level.WARNING
        if (log.isEnabled) {
            log.logger.log(level, "[BrowserWebClient] onReceivedHttpError")
        }
        if (request?.isForMainFrame == true) {
            // Example: an HTTP error at 0 ms schedules showError for 800 ms. If
            // onPageCommitVisible comes at 300 ms, the runnable is removed and nothing shows. A
            // second HTTP error at 500 ms instead restarts the wait, to 1300 ms.
            errorInProgress = ConsentErrorType.HTTP_ERROR
            runnable?.let { handler.removeCallbacks(it) }
            runnable = Runnable { errorInProgress?.let { outer.viewModel.showError(it) } }.also {
                handler.postDelayed(it, 800)
            }
        }
    }

    final override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)

        // Shown at once with no delay, after the superclass handling of the SslErrorHandler.
        outer.viewModel.showError(ConsentErrorType.SSL_ERROR)
    }

    final override fun shouldOverrideUrlLoading(
        webView: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val context = webView.context
        val url = request.url.toString()
        when {
            // Handle email
            url.startsWith("mailto:") -> {
                // ACTION_SENDTO hands the mailto URI to a mail app; returning true keeps the
                // WebView from loading it.
                Intent(Intent.ACTION_SENDTO, Uri.parse(url)).run { context.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this) }
                return true
            }
            // Handle phone numbers
            url.startsWith("tel:") -> {
                Intent(Intent.ACTION_DIAL, Uri.parse(url)).run { context.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this) }
                return true
            }

            //all other urls are navigated within the WebView
            else -> return false
        }
    }

    companion object {
        /**
         * Logs, then starts the intent from this Context. A null intent returns early, and an
         * ActivityNotFoundException is caught, so a link with no app to handle it does not throw.
         */
        @JvmStatic
        fun Context.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app handles this action; the link is left unopened.
            }
        }
    }
}
