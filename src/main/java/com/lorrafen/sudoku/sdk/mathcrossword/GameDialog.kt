/*
 * Shows a math crossword game from a URL in a frameless dialog that holds a WebView and a close
 * button. The page reports progress through an "Android" JavaScript bridge: "playable-loaded"
 * cancels the load timeout and starts the attempt clock, "total-mistakes-N" records mistakes,
 * "playable-completed" reports mistakes and elapsed seconds to GameSettings, and either continue
 * message dismisses the dialog. A 10-second timer started before loadUrl shares timeoutDisposable
 * with the load callbacks. A page finish, a bridge load message or a main-frame error clears it;
 * otherwise the no-connection alert appears. Callers go through show, which checks connectivity
 * and reloads the WebView of a dialog already added under the "MathCrossword" tag.
 */
package com.lorrafen.sudoku.sdk.mathcrossword

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lorrafen.sudoku.R
import config.DcScreen
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import settings.GameSettings
import ui.ActivityUtils
import utils.ThemeUtils
import utils.WebViewUtils
import java.util.concurrent.TimeUnit

/**
 * Displays game in webview
 */
class GameDialog : DialogFragment() {

    @Suppress("DEPRECATION")
    private var dialogUiVisibilityFlags = View.SYSTEM_UI_FLAG_IMMERSIVE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

    @Suppress("DEPRECATION")
    private val activityUiVisibilityFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN

    lateinit var buttonClose: View

    private var webView: WebView? = null
    private var systemUiVisible: Boolean = true
    private var prevSystemUiVisibilityMode: Int = 0

    /**
     * Last mistake total parsed from a "total-mistakes" message; it stays 0 until one arrives and
     * becomes 0 when the number does not parse.
     */
    private var lastAttemptMistakesCount = 0
    /**
     * Wall-clock time of the latest "playable-loaded" message; completion time is measured from
     * here, so it is 0 if the page never sent that message.
     */
    private var lastAttemptStartTimestamp = 0L

    /**
     * Set from the "URL" argument in onCreateView, and set directly by show when the dialog is
     * already added.
     */
    private var gameUrl: String = ""

    /**
     * Disposes loading timeout, both javascript and network timeouts
     */
    private val timeoutDisposable = SerialDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolves the theme's noFrameDialog attribute to a style resource; setStyle has to run
        // before the dialog is created, which is why it is in onCreate.
        val defaultDialogStyle =
            ThemeUtils.getAttrRes(requireContext(), R.attr.noFrameDialog)
        setStyle(STYLE_NO_FRAME, defaultDialogStyle)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root layout; it receives the inset padding below and is what this method
        // returns.
        val contextThemeWrapper = inflater.inflate(R.layout.fragment_math_crossword, container, false)

        // Missing arguments and a missing "URL" key both give an empty string.
        gameUrl = arguments?.getString("URL", "") ?: ""

        buttonClose = contextThemeWrapper.findViewById(R.id.closeAction)
        buttonClose.setOnClickListener {
            dismiss()
        }

        // Pads the root so content clears the status, caption and navigation bars. Bottom padding
        // is applied only when DcScreen.isDefaultMode() is false and is reset to 0 otherwise; the
        // insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(contextThemeWrapper) { v, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or
                        WindowInsetsCompat.Type.captionBar() or
                        WindowInsetsCompat.Type.navigationBars()
            )
            val paddingTop = systemBars.top
            val paddingBottom = if (!DcScreen.isDefaultMode()) systemBars.bottom else 0
            v.setPadding(v.paddingLeft, paddingTop, v.paddingRight, paddingBottom)
            insets
        }

        val mathCrosswordWebView = contextThemeWrapper.findViewById<WebView>(R.id.webview)
        // JavaScript is required for the game page and the bridge below; media may start without a
        // user tap.
        mathCrosswordWebView.settings.javaScriptEnabled = true
        mathCrosswordWebView.settings.mediaPlaybackRequiresUserGesture = false
        // The page calls Android.postMessage(message); WebView runs bridge methods on a background
        // thread, not the main thread.
        mathCrosswordWebView.addJavascriptInterface(object {
            @JavascriptInterface
            fun postMessage(message: String) {
                when {
                    message.startsWith("total-mistakes")->{
                        // Takes the text after the last '-': "total-mistakes-3" gives 3, and a
                        // non-numeric tail such as in "total-mistakes-" gives 0.
                        val startIndex = message.lastIndexOf('-') + 1
                        lastAttemptMistakesCount = message.substring(startIndex).toIntOrNull() ?: 0
                    }

                    message == "playable-loaded"->{
                        // Setting null disposes the pending 10-second timer, so the no-connection
                        // alert is not shown.
                        timeoutDisposable.set(null)
                        lastAttemptStartTimestamp = System.currentTimeMillis()
                    }

                    message == "playable-completed"->{
                        // Elapsed milliseconds are truncated to whole seconds: a start at 1000 and
                        // completion at 62500 gives 61500 ms, reported as 61.
                        val completionTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(
                            System.currentTimeMillis() - lastAttemptStartTimestamp
                        )

                        GameSettings.onMathCrosswordCompleted(lastAttemptMistakesCount, completionTimeInSeconds)
                    }

                    // The win and lose continue buttons both just close the dialog.
                    message == "continue-button-pressed"->{
                        dismiss()
                    }

                    message == "lose-continue-button-pressed"->{
                        dismiss()
                    }

                }

            }
        }, "Android")
        mathCrosswordWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // A finished page load also cancels the timeout, even if the page never sends
                // "playable-loaded".
                timeoutDisposable.set(null)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                // Sub-resource errors do not mean the game failed to load.
                if (request?.isForMainFrame == false) {
                    return
                }

                // Cancelling the timer first means the alert for this failure is not shown a
                // second time at 10 seconds. A null request also reaches here, because null ==
                // false is false.
                timeoutDisposable.set(null)
                showNoConnectionDialog(activity, this@GameDialog)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }
        }

        // Shows the no-connection dialog unless loading finishes within 10 seconds
        val timerSubscription = Completable
            .timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .doOnComplete { showNoConnectionDialog(activity, this@GameDialog) }
            .subscribe()

        // Registered before loadUrl so callbacks fired during loading find the timer to dispose;
        // each set on a SerialDisposable disposes the value it replaces.
        timeoutDisposable.set(timerSubscription)
        mathCrosswordWebView.loadUrl(gameUrl)
        webView = mathCrosswordWebView
        return contextThemeWrapper
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleans up and destroys the WebView together with its view; nulling the field turns later
        // onPause, onResume and show reload calls into no-ops.
        webView?.let { WebViewUtils.cleanUp(it, true) }
        webView?.destroy()
        webView = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose()
    }

    override fun onPause() {
        // Pauses the WebView before the fragment itself pauses, the reverse of onResume, where it
        // resumes after super.
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        webView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here because the adjustment needs an existing view and waits for its next layout
        // pass.
        fixCloseBtnPosition()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun hideSystemUi() {
        systemUiVisible = false

        // Hide dialog root view system ui
        val window = dialog?.window
        if (window == null) {
            return
        }

        window.decorView.systemUiVisibility = dialogUiVisibilityFlags

        // Hide parent activity status and navigation bars
        val parentActivityView = activity?.window?.decorView
        if (parentActivityView != null) {
            prevSystemUiVisibilityMode = parentActivityView.systemUiVisibility
            parentActivityView.systemUiVisibility = activityUiVisibilityFlags
        }

        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private fun showSystemUI() {
        systemUiVisible = true

        val parentActivityWindowView = activity?.window?.decorView
        if (parentActivityWindowView != null) {
            parentActivityWindowView.systemUiVisibility = prevSystemUiVisibilityMode
        }
    }

    private fun onClose() {
    }

    /**
     * Emits the top display cutout inset once the view has been laid out, or 0 without a view.
     */
    private fun asCutoutSizeSingle(): Single<Int> {
        // view is null outside the span between onCreateView and onDestroyView, giving 0.
        val parentView = view

        return if (parentView != null) {
            parentView
                .observeOnGlobalLayout()
                .map { cutoutSafeInsetTop() }
        } else {
            Single.just(0)
        }
    }

    private fun cutoutSafeInsetTop(): Int {
        // Display cutout insets exist only from Android P; earlier versions report 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
        } else {
            0
        }
    }

    /**
     * On P and later, waits for the first layout, reads the top cutout inset and adds it to the
     * close button's top margin; an inset of 0 is filtered out, leaving the margin unchanged.
     */
    private fun fixCloseBtnPosition() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }

        asCutoutSizeSingle()
            .filter {
                it > 0
            }
            .doOnSuccess {
                val layoutParams = buttonClose.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin += it
                buttonClose.layoutParams = layoutParams
            }
            .subscribe()
    }

    /**
     * Emits once after the next global layout pass of this view.
     */
    private fun View.observeOnGlobalLayout(): Single<Unit> {
        val view = this

        // The listener removes itself before emitting, so it fires at most once; disposing the
        // subscription removes it if no layout pass has happened yet.
        return Single.create { emitter ->
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    emitter.onSuccess(Unit)
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)

            emitter.setCancellable {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }

    companion object {

        /**
         * With no connection only the alert is shown. Otherwise the URL is written into the
         * fragment arguments so onCreateView reads it on recreation, then it is either loaded
         * straight into the WebView of an already added dialog or the dialog is shown and loads it
         * itself.
         */
        fun show(activity: FragmentActivity, url: String) {
            val networkAvailable = ThemeUtils.isConnected(activity)
            if (networkAvailable) {
                val tag = "MathCrossword"
                val flDialogFragmentRoot = activity.supportFragmentManager.findFragmentByTag(tag)
                val allowedFragment =
                    flDialogFragmentRoot as? GameDialog ?: GameDialog()
                if (allowedFragment.arguments == null) {
                    val bundle = Bundle()
                    bundle.putString("URL", url)
                    allowedFragment.arguments = bundle
                } else {
                    allowedFragment.arguments?.putString("URL", url)
                }

                if (allowedFragment.isAdded) {
                    allowedFragment.gameUrl = url
                    allowedFragment.webView?.loadUrl(url)
                } else {
                    allowedFragment.show(activity.supportFragmentManager, tag)
                }
            } else {
                showNoConnectionDialog(activity)
            }
        }

        /**
         * Does nothing when activity is null or ActivityUtils.isInteractionBlocked returns true.
         * OK dismisses the given GameDialog if one was passed; show passes none, so there OK only
         * closes the alert.
         */
        fun showNoConnectionDialog(activity: FragmentActivity?, dialog: GameDialog? = null) {
            if (activity == null) {
                return
            }

            if (ActivityUtils.isInteractionBlocked(activity)) {
                return
            }

            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setMessage(R.string.no_connection)
            dialogBuilder.setPositiveButton(R.string.label_ok_button) { i, _ ->
                dialog?.dismiss()
            }
            dialogBuilder.create().show()
        }
    }
}
