/*
 * Shows a full-screen dialog that hosts a web mini game in a WebView. It loads the URL from the
 * "URL" argument, reports open, close and game events to MiniGamesPlugin, and finishes the host
 * activity on close or continue. The page talks back through a JavaScript object named "Android";
 * its postMessage strings drive the attempt clock and the mistake count. A 10-second timer shows
 * the host's connection error dialog unless page finish, a "playable-loaded" message or a
 * main-frame error cancels it first. System bars are hidden on start and the activity's saved
 * flags are restored on stop, and the close button moves down by the display cutout's top inset
 * once layout completes.
 */
package com.lorrafen.minigames

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.lorrafen.sudoku.android.R
import minigame.MiniGameEvent
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import java.util.concurrent.TimeUnit

internal class MiniGameDialog : DialogFragment() {

    /**
     * Set when "playable-loaded" arrives and used to measure the attempt's length when
     * "playable-completed" arrives.
     */
    private var lastAttemptStartTimestamp = 0L
    /**
     * Updated by "total-mistakes" messages and sent with the completed and continue events.
     */
    private var lastAttemptMistakesCount = 0

    /**
     * Holds the activity decor flags that hideSystemUi saves and showSystemUI writes back.
     */
    private var prevSystemUiVisibilityMode = 0
    /**
     * Immersive full-screen flags for the dialog window. The activity beneath gets only the pair
     * of hide-navigation and fullscreen flags.
     */
    private var dialogUiVisibilityFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE
    private val activityUiVisibilityFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN

    /**
     * Records which state was last applied, so the visibility listener reacts only when the system
     * changes the bars against it.
     */
    private var systemUiVisible = true
    private var miniGameUrl: String = ""
    lateinit var buttonClose: View
    private var webView: WebView? = null

    /**
     * Holds the load timeout. Calling set(null) disposes the running timer, so each path that
     * passes null cancels it.
     */
    private val timeoutDisposable = SerialDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.eb_cross_promo_BasicDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start because onStop restores the bars.
        hideSystemUi()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mini_game, container, false)
        // A missing arguments bundle gives null, which orEmpty turns into an empty string that is
        // then passed to loadUrl.
        miniGameUrl = arguments?.getString("URL", "").orEmpty()

        buttonClose = view.findViewById(R.id.closeAction)
        buttonClose.setOnClickListener { onClose() }

        val webView = view.findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        // Lets game audio and video start without a tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false

        // Page scripts can reach this object as "Android", and only methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun postMessage(message: String) {
                when {
                    message.startsWith("total-mistakes") -> {
                        // Takes the text after the last '-', so "total-mistakes-3" gives "3". A
                        // message without a count, such as "total-mistakes", parses to 0.
                        lastAttemptMistakesCount = message.substringAfterLast('-').toIntOrNull() ?: 0
                    }
                    message == "playable-completed" -> {
                        // Whole seconds, truncated. For example, loaded at 1,000 ms and completed
                        // at 46,500 ms gives 45.
                        val timeLength =
                            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastAttemptStartTimestamp)
                        MiniGamesPlugin.processEvent(
                            MiniGameEvent(
                                103,
                                lastAttemptMistakesCount,
                                timeLength
                            )
                        )
                    }
                    message == "continue-button-pressed" -> {
                        MiniGamesPlugin.processEvent(
                            MiniGameEvent(
                                104,
                                lastAttemptMistakesCount
                            )
                        )
                        activity?.finish()
                    }
                    message == "playable-loaded" -> {
                        // The game reports it is ready: this cancels the load timeout and starts
                        // the attempt clock.
                        timeoutDisposable.set(null)
                        lastAttemptStartTimestamp = System.currentTimeMillis()
                    }
                    message == "lose-continue-button-pressed" -> {
                        activity?.finish()
                    }
                }
            }
        }, "Android")

        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Stops the timeout as soon as the page itself finishes, even before
                // "playable-loaded".
                timeoutDisposable.set(null)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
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
                // Cancels the timer so the timeout cannot show the error dialog a second time.
                timeoutDisposable.set(null)
                // The as? cast gives null for any other host activity, so no dialog is shown in
                // that case.
                val activity = activity as? MiniGameActivity
                activity?.showConnectionErrorDialog()
            }
        }

        // A 10-second load timeout that runs on the main thread and shows the same error dialog as
        // a main-frame error.
        timeoutDisposable.set(
            Completable.timer(10L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnComplete {
                    val activity = activity as? MiniGameActivity
                    activity?.showConnectionErrorDialog()
                }
                .subscribe()
        )

        webView.loadUrl(miniGameUrl)

        // The WebView is kept so that onResume, onPause and onDestroyView can drive it; the local
        // variable shadows the property until this line.
        this.webView = webView

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MiniGamesPlugin.processEvent(
            MiniGameEvent(101)
        )
        // If the fullscreen bit is cleared while the bars should be hidden, hide them again. If it
        // is set while they count as visible, restore the activity flags.
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                if (!systemUiVisible) {
                    hideSystemUi()
                }
            } else {
                if (systemUiVisible) {
                    showSystemUI()
                }
            }
        }
        // Needs the created view, because asCutoutSizeSingle reads it.
        fixCloseBtnPosition()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal also sends the close event and finishes the activity.
        onClose()
    }

    override fun onDestroyView() {
        // Clears the listener first so it cannot call hideSystemUi while the view is being torn
        // down.
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
        super.onDestroyView()
        webView?.clearCache(true)
        webView?.destroy()
        webView = null
    }

    /**
     * Hide system UI (navigation bar and status bar)
     */
    private fun hideSystemUi() {
        systemUiVisible = false
        // Without a dialog window, only the flag changes.
        dialog?.window?.let { window ->
            window.decorView.systemUiVisibility = dialogUiVisibilityFlags
            activity?.window?.decorView?.let {
                // Saves the activity flags that are present at this moment, just before they are
                // overwritten.
                prevSystemUiVisibilityMode = it.systemUiVisibility
                it.systemUiVisibility = activityUiVisibilityFlags
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onStop() {
        showSystemUI()
        super.onStop()
    }

    /**
     * Show system UI (navigation bar and status bar)
     */
    private fun showSystemUI() {
        systemUiVisible = true
        // Only the activity's flags are restored; the dialog window keeps the immersive flags.
        activity?.window?.decorView?.systemUiVisibility = prevSystemUiVisibilityMode
    }


    private fun onClose() {
        MiniGamesPlugin.processEvent(
            MiniGameEvent(102)
        )
        activity?.finish()
    }

    private fun asCutoutSizeSingle(): Single<Int> {
        // With no view yet, this emits 0, which the positive-size filter then drops.
        return if (view == null) {
            Single.just(0)
        } else {
            // Waits for the first layout so that window insets are available on the decor view.
            observeOnGlobalLayout(view!!).map {
                if (Build.VERSION.SDK_INT >= 28) {
                    dialog?.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
                } else {
                    // Nothing to do;
                    0
                }
            }
        }
    }

    private fun fixCloseBtnPosition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The filter turns a zero inset into an empty result, so the margin is left unchanged
            // on screens without a cutout.
            asCutoutSizeSingle().filter(PositiveSizeCheck).doOnSuccess { cutoutSizePx ->
                val layoutParams = buttonClose.layoutParams as ConstraintLayout.LayoutParams
                // Adds to the current margin. For example, a margin of 24 px and an inset of 80 px
                // gives 104 px.
                layoutParams.topMargin = layoutParams.topMargin + cutoutSizePx
                buttonClose.layoutParams = layoutParams
            }.subscribe()
        }
    }

    private fun observeOnGlobalLayout(view: View): Single<Unit> {
        return Single.create { emitter ->
            val globalLayoutListener = LayoutWaiter(view = view, emitter = emitter)
            view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

            // If the Single is disposed before layout, the listener is removed here; otherwise
            // LayoutWaiter removes itself.
            emitter.setCancellable {
                view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        }

    }
}
