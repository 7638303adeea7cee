/*
 * Shows the privacy settings page in a WebView and renders the view model's state. onViewCreated
 * sets up the toolbar and web view, then observes the view model's LiveData. Titles go to the
 * toolbar, and each dialog state is both rendered and checked for an error. Request params trigger
 * a URL load with headers, and the completion event goes to PrivacyActionHandler with kind 0. The
 * web view follows the fragment's pause and resume and is disposed together with the binding.
 */
package consent4

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.text.input.internal.FragmentArgsFactory
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import app.ui.toolbar.ToolbarTitleHelper
import app.viewbinding.viewBinding
import com.lorrafen.sudoku.android.R
import consent.dialog.FixedWidthAlertDialogBuilder
import statusbar.applyStatusBarStyle
import ui.animation.AnimationHelper
import ui.navigation.BaseFragment

internal class PrivacySettingsFragment(
    private val viewModelFactory: FragmentArgsFactory,
    private val animationHelper: AnimationHelper,
) : BaseFragment<PrivacySettingsViewModel>(R.layout.eb_consent_privacy_settings_fragment), ConsentWebViewHost {
    /**
     * Scopes the ViewModel to this fragment. One lazy owner feeds both the store and the extras
     * providers, so they always refer to the same owner. The factory is built by viewModelFactory
     * from this fragment.
     */
    override val viewModel: PrivacySettingsViewModel by run {
        val factoryProducer = { viewModelFactory(this) as ViewModelProvider.Factory }
        // The lazy resolves the fragment as the ViewModelStoreOwner once, through FragmentProvider
        // and ViewModelOwnerProvider.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProvider(FragmentProvider(this)))
        createViewModelLazy(
            PrivacySettingsViewModel::class,
            ViewModelStoreProvider(ownerLazy),
            CreationExtrasProvider(ownerLazy),
            factoryProducer,
        )
    }
    /**
     * Holds the current error dialog so showErrorDialog can skip while one is already showing.
     */
    private var dialog: AlertDialog? = null
    /**
     * SettingsBindingFactory binds the view, and WebViewDisposer is given the binding so it can
     * clean and destroy the web view.
     */
    val binding by viewBinding(SettingsBindingFactory, WebViewDisposer())

    override fun onPause() {
        super.onPause()
        // Pauses the WebView's processing together with the fragment; onResume below resumes it.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this@PrivacySettingsFragment.requireActivity().applyStatusBarStyle(null)
        val toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener { viewModel.closeIfPending() }
        ToolbarTitleHelper.configureTitle(toolbar)
        binding.webview.apply {
            this.settings.apply {
                // The page is always fetched from the network and never served from cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }
            // The client points back to this fragment as its host. The view model hears about a
            // finished page only after the base client has handled it.
            webViewClient = object : ConsentWebViewClient() {
                override val owner: ConsentWebViewHost get() = this@PrivacySettingsFragment
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    this@PrivacySettingsFragment.viewModel.onWebPageFinished()
                }
            }
        }
        viewModel.titleStateView.observe(viewLifecycleOwner, Observer { binding.toolbar.title = it })
        viewModel.consentDialogStateView.observe(viewLifecycleOwner, Observer { state -> renderState(state) })
        // A second observer on the same state, so rendering and error handling stay separate and
        // both run on every update.
        viewModel.consentDialogStateView.observe(
            viewLifecycleOwner,
            Observer { state -> showErrorDialog(state) },
        )
        viewModel.requestParamsView.observe(viewLifecycleOwner, Observer { (url, headers) ->
            viewModel.onLoadStarted()
            binding.webview.loadUrl(url, headers)
        })
        viewModel.completionEventView.observe(
            viewLifecycleOwner,
            Observer(PrivacyActionHandler(this, 0) as (Unit) -> Unit),
        )
    }

    /** The page shows once loaded (full screen); the progress shows while it loads (dismissible). */
    private fun renderState(state: ConsentState) {
        // The web view fades in only in the full-screen state and fades out in every other state.
        if (state.isFullScreen) animationHelper.fadeIn(binding.webview) else animationHelper.fadeOut(binding.webview, null)
        binding.progressBar.isVisible = state.isDismissible
    }

    /** An error opens one dialog at a time; it can only be closed with OK, which closes the page. */
    private fun showErrorDialog(state: ConsentState) {
        // Returns early for non-error states or while a previous dialog is still on screen, so at
        // most one shows at a time.
        if (state !is ConsentState.Error || dialog?.isShowing == true) return
        dialog = FixedWidthAlertDialogBuilder(requireContext())
            .setTitle(state.errorTitle)
            .setMessage(state.errorMessage)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.finishFlow() }
            .setCancelable(false)
            .create()
        dialog?.show()
    }

    companion object
}
