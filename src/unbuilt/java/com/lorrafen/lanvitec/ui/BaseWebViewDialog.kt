/*
 * Web-based full-screen dialog. onCreateView inflates the layout and sets up the WebView with
 * JavaScript on and no HTTP cache. Cacheable campaigns get CampaignWebViewClient with their cache
 * state; other campaigns get DefaultWebViewClient. Page callbacks push 1 (shown) or 2 (hidden)
 * into webViewStateSubject, which starts at 0, and onPageReady reveals the close button. While
 * resumed, the activity is locked to the campaign's orientation, and onPause restores the previous
 * request. On API 28+ the close button is pushed below the top display cutout after the first
 * layout. buttonClose and webView are set in onCreateView, before subclasses use them in
 * onViewCreated.
 */
package com.lorrafen.lanvitec.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import cache.CampaignCacheState
import cacheable.CacheableCampaign
import com.lorrafen.lanvitec.R
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.ui.view.CircleCountdownView
import logging.Logger
import ls.x_2
import pt.a_2
import utils.WebViewUtils
import web.CampaignWebViewClient
import web.ChromeClient
import web.DefaultWebViewClient
import web.WebViewCallbacks

/**
 * Base dialog that handles html content, cutOut and orientation resizes.
 */
internal abstract class BaseWebViewDialog<CampaignT : Campaign> : BaseFullScreenDialog<CampaignT>() {

    /**
     * Assigned in onCreateView; touching it earlier throws.
     */
    lateinit var buttonClose: CircleCountdownView

    // Starts in the idle page state
    val webViewStateSubject: a_2<Int> = a_2.c1(0)
    /**
     * Null after onDestroyView, so every use goes through a safe call.
     */
    var webView: WebView? = null
    /**
     * The activity's requested orientation before this dialog locked it; onPause writes it back.
     */
    private var savedOrientation: Int = 0
    /**
     * Makes sure savedOrientation is captured only once per resume cycle. onViewCreated saves the
     * original and locks; the following onResume sees true and only re-applies the lock. Without
     * the flag, the locked value would be saved as the original.
     */
    private var orientationApplied: Boolean = false

    /**
     * Stays null for campaigns that are not CacheableCampaign, which selects DefaultWebViewClient
     * and the current-configuration orientation.
     */
    private var campaignCacheState: CampaignCacheState? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.eb_cross_promo_web_dialog, container, false)
        // Cache state is only available for cacheable campaigns
        campaignCacheState = campaign.takeIf { it is CacheableCampaign }?.let {
            presentationApi.getCacheState(it as CacheableCampaign)
        }
        // Init views
        buttonClose = view.findViewById<CircleCountdownView>(R.id.closeAction)
        webView = view.findViewById<WebView>(R.id.webview).apply {
            settings.apply {
                javaScriptEnabled = true
                // The WebView's own HTTP cache is bypassed on every load.
                cacheMode = WebSettings.LOAD_NO_CACHE
                // Lets page media start without a tap.
                mediaPlaybackRequiresUserGesture = false
            }
            webChromeClient = ChromeClient()
            val callbacks = object : WebViewCallbacks {
                override fun onPageShow() {
                    webViewStateSubject.onNext(1)
                }

                override fun onPageReady() {
                    showCloseButton()
                }

                override fun onPageHidden() {
                    webViewStateSubject.onNext(2)
                }
            }
            // Picks the client by whether a cache state was obtained above.
            webViewClient = campaignCacheState?.let {
                CampaignWebViewClient(context, callbacks, it)
            } ?: DefaultWebViewClient(callbacks)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requestOrientation()
        fixCloseBtnPosition()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleanup runs before destroy, and the field is cleared afterwards so later safe calls
        // become no-ops.
        webView?.let { WebViewUtils.cleanUp(it, true) }
        webView?.destroy()
        webView = null
    }

    override fun onPause() {
        webView?.onPause()
        // Resets the flag so the next requestOrientation captures the original again.
        activity?.requestedOrientation = savedOrientation
        orientationApplied = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        requestOrientation()
    }

    /**
     * Replaces the countdown image with the close icon; a tap dismisses, which reaches
     * BaseDialog.onDismiss and reports the close.
     */
    fun showCloseButton() {
        buttonClose.run {
            setImage(BitmapFactory.decodeResource(this@BaseWebViewDialog.resources, R.drawable.eb_cross_promo_ic_close_btn))
            setOnClickListener { dismiss() }
            visibility = View.VISIBLE
        }
    }

    /**
     * Convert [View] OnGlobalLayoutListener to a single.
     */
    private fun observeOnGlobalLayout(view: View): x_2<Unit> =
        x_2.k { emitter ->
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener removes itself on the first layout pass, so the single emits once.
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    emitter.onSuccess(Unit)
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            emitter.a { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
        }

    /**
     * Load cutout padding size when layout is calculated.
     */
    private fun asCutoutSizeSingle(): x_2<Int> {
        // Without a view there is no layout to wait for, so the fallback is built from 0.
        return view?.let { view ->
            observeOnGlobalLayout(view)
                .B {
                    // Gives 0 below API 28 or when the window has no cutout.
                    if (Build.VERSION.SDK_INT >= 28) {
                        dialog?.window?.decorView
                            ?.rootWindowInsets
                            ?.displayCutout
                            ?.safeInsetTop ?: 0
                    } else 0
                }
        } ?: x_2.A(0)
    }

    /**
     * Fix button position when device has cutout.
     */
    private fun fixCloseBtnPosition() {
        // Below API 28 the button keeps its layout margin unchanged.
        if (Build.VERSION.SDK_INT >= 28) {
            asCutoutSizeSingle()
                .s { it > 0 }
                .k { cutoutSize ->
                    (buttonClose.layoutParams as ConstraintLayout.LayoutParams).also {
                        // Adds the inset to the existing margin; for example, a margin of 16 px
                        // with an 80 px cutout becomes 96 px.
                        it.topMargin += cutoutSize
                        buttonClose.layoutParams = it
                    }
                }
                .i { Logger.error("Error on CutOut detection") }
                .u()
        }
    }

    /**
     * Request orientation based on campaign settings.
     */
    private fun requestOrientation() {
        // UNKNOWN and non-cacheable campaigns both fall back to the current configuration
        // orientation.
        val orientation = campaignCacheState?.let {
            when (it.orientation) {
                CampaignCacheState.Orientation.PORTRAIT -> Configuration.ORIENTATION_PORTRAIT
                CampaignCacheState.Orientation.LANDSCAPE -> Configuration.ORIENTATION_LANDSCAPE
                CampaignCacheState.Orientation.UNKNOWN -> resources.configuration.orientation
            }
        } ?: resources.configuration.orientation

        requireActivity().apply {
            if (!orientationApplied) {
                savedOrientation = requestedOrientation
                orientationApplied = true
            }
            // Only portrait maps to sensor portrait; landscape and ORIENTATION_UNDEFINED (0) both
            // lock to sensor landscape.
            requestedOrientation = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }
}
