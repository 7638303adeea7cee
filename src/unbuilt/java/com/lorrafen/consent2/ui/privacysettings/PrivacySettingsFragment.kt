/*
 * Shows a privacy-settings page in a WebView, with the view model deciding what loads and how it
 * looks. The view model emits a title, browser states, load requests and back-navigation requests.
 * The fragment observes these, loads URLs with their headers, and reports page completion and
 * back-navigation results to the view model. Error states open a dialog that can only be left
 * through its OK button. The WebView follows the fragment's pause and resume, and it is cleaned up
 * and destroyed when the binding is released.
 */
package com.lorrafen.consent2.ui.privacysettings

import activities.setupActivity
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import animation.AnimationsHelper
import browser.BrowserState
import browser.BrowserWebViewClient
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.consent2.ui.utils.alert.ConsentAlertDialogBuilder
import com.lorrafen.consent2.ui.utils.lifecycle.atLeastResumed
import com.unity3d.player.R
import delegates.viewBinding
import views.applyDefaults
import webviews.cleanUp

internal class PrivacySettingsFragment(
    private val viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory,
    private val animationsHelper: AnimationsHelper,
) : BaseConsentFragment<PrivacySettingsViewModel>(
    R.layout.eb_consent_privacy_settings_fragment
) {

    /**
     * The lint warning is suppressed because JavaScript is switched on for the WebView below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        setupActivity(activity, null)
        with(binding) {
            toolbar.setNavigationOnClickListener {
                viewModel.onNavigationClick()
            }
            toolbar.applyDefaults()

            // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
            webview.settings.apply {
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }

            // super runs first so the base client's own handling finishes before the view model is
            // told the page is done.
            webview.setWebViewClient(object : BrowserWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    viewModel.onPageFinished()
                }
            })
        }

        viewModel.title.observe(viewLifecycleOwner) {
            binding.toolbar.title = it
        }

        // Every state change updates visibility and progress, whatever the lifecycle state is past
        // creation.
        viewModel.browserState.observe(viewLifecycleOwner) { state ->
            renderView(state)
        }
        // The error dialog is only shown while the view is at least resumed
        viewModel.browserState.observe(viewLifecycleOwner.atLeastResumed()) { state ->
            if (state is BrowserState.ErrorState) {
                // This skips a second dialog when an error state is delivered again, for example
                // on resume. It also covers a null errorDialog, because null != true.
                if (errorDialog?.isShowing != true) {
                    showErrorDialog(state)
                }
            }
        }

        // The request is a pair made of the URL and a header map. onLoadStarted runs before
        // loadUrl so that the loading state is already set when the page begins.
        viewModel.browserRequest.observe(viewLifecycleOwner) { request ->
            val url = request.first
            val headers = request.second

            viewModel.onLoadStarted()
            binding.webview.loadUrl(url, headers)
        }

        // The view model hears whether a back step really happened; when there is no history it
        // gets false and decides what to do next.
        viewModel.browserGoBack.observe(viewLifecycleOwner) {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
                viewModel.onGoBackCompleted(true)
            } else {
                viewModel.onGoBackCompleted(false)
            }
        }
    }

    /**
     * The view model is scoped to this fragment's store. Its factory comes from the constructor
     * lambda, which is invoked with this fragment.
     */
    override val viewModel: PrivacySettingsViewModel by createViewModelLazy(
        PrivacySettingsViewModel::class,
        { viewModelStore },
        { this.defaultViewModelCreationExtras },
        factoryProducer = { viewModelFactoryProducer.invoke(this) }
    )

    private val binding: EbConsentPrivacySettingsFragmentBinding by viewBinding(
        EbConsentPrivacySettingsFragmentBinding::bind,
        {
            // When the binding is released, the WebView is cleaned up and destroyed, so it must
            // not be touched afterwards.
            with(it.webview) {
                cleanUp(true)
                destroy()
            }
        }
    )

    /**
     * Holds the last error dialog so the observer above can check whether it is still showing.
     */
    private var errorDialog: AlertDialog? = null

    override fun onPause() {
        super.onPause()

        // WebView pauses along with the fragment.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.webview.onResume()
    }

    /**
     * The helper animates the WebView in or out, and the progress bar simply follows isLoading.
     */
    private fun renderView(state: BrowserState) {
        with(state) {
            if (isWebViewVisible) {
                animationsHelper.show(binding.webview)
            } else {
                animationsHelper.hide(binding.webview, null)
            }

            binding.progressBar.isVisible = isLoading
        }
    }

    private fun showErrorDialog(
        state: BrowserState.ErrorState,
    ) {
        // The dialog is not cancelable, so its OK button, which closes through the view model, is
        // the only way out.
        errorDialog = ConsentAlertDialogBuilder(requireContext())
            .setTitle(state.title)
            .setMessage(state.message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.close()
            }
            .setCancelable(false)
            .create()
            .also { dialog ->
                dialog.show()
            }
    }
}
