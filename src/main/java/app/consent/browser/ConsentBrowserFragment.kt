/*
 * Shows a page in a WebView, with a toolbar, a progress bar and an error panel, and is driven by a
 * ConsentViewModel built from the title and URL arguments. onViewCreated sets up the views and the
 * WebView, then either loads the URL or restores saved WebView state. Page-finished events, the
 * retry button and external hand-offs write the view model's state, and the observed state
 * LiveData then renders either the page or the error panel. PDF downloads leave the app through
 * openExternalUrl, and a failure to open one becomes an error state.
 */
package app.consent.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.core.view.isVisible
import consentlog.ConsentLog
import ui.text.ResourceProvider
import app.lanvitec.adapter.LanviTecAdapter
import statusbar.applyStatusBarStyle
import app.ui.toolbar.ToolbarTitleHelper
import ui.animation.AnimationHelper
import ui.navigation.BaseFragment
import app.viewbinding.FragmentViewBindingDelegate
import com.lorrafen.consent2.databinding.EbConsentBrowserFragmentBinding
import com.lorrafen.sudoku.android.R
import com.safedk.android.utils.Logger
import java.util.logging.Level

/**
 * WebView-based browser screen.
 */
class ConsentBrowserFragment(
    val router: LanviTecAdapter,
    val resourceProvider: ResourceProvider,
    val eventTracker: AnimationHelper
) : BaseFragment<ConsentViewModel>(R.layout.eb_consent_browser_fragment) {

    /**
     * Every read of this binding needs the view to exist, which is why onSaveInstanceState checks
     * for a view before using it.
     */
    val binding: EbConsentBrowserFragmentBinding by FragmentViewBindingDelegate(
        this,
        EbConsentBrowserFragmentBinding::bind,
    )

    @Suppress("UNCHECKED_CAST")
    override val viewModel: ConsentViewModel by run {
        // Title and URL come from the KEY_TITLE and KEY_URL arguments, and each becomes an empty
        // string when absent; requireArguments throws if the fragment has no arguments at all.
        val factoryProducer = {
            ConsentViewModelFactory(
                requireArguments().getString("KEY_TITLE").orEmpty(),
                requireArguments().getString("KEY_URL").orEmpty(),
                router,
                resourceProvider
            )
        }
        // The owner resolves lazily, without locking, to this fragment itself, and
        // BrowserLazyProvider kind 0 returns that owner's view model store, so the view model is
        // scoped to this fragment.
        val ownerProducer = FragmentSelfProvider(this)
        val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(ownerProducer))
        createViewModelLazy(
            ConsentViewModel::class,
            BrowserLazyProvider(owner, 0) as () -> ViewModelStore,
            CreationExtrasLambda(owner),
            factoryProducer,
        )
    }

    override fun onPause() {
        // The WebView is paused before the fragment pauses and resumed only after the fragment
        // resumes.
        binding.webview.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State can be saved after the view is gone, so the binding is only touched while a view
        // exists.
        if (view != null) {
            binding.webview.saveState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applyStatusBarStyle(null)

        val toolbar = binding.toolbar
        toolbar.title = viewModel.title
        toolbar.setNavigationOnClickListener { viewModel.closeIfPending() }
        ToolbarTitleHelper.configureTitle(toolbar)
        binding.errorContent.retryAction.setOnClickListener { retry() }

        val webView = binding.webview
        val settings = webView.settings
        settings.textZoom = 100
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)

        // A recreated fragment restores the WebView's saved history and page instead of loading
        // the URL again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            webView.loadUrl(viewModel.url)
        }

        webView.webViewClient = object : BrowserWebClient(this@ConsentBrowserFragment) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.progressBar.isVisible = false
                val state = viewModel.state
                // A finished load never clears an error already recorded, so the error panel
                // stays; any other state goes back to INITIAL.
                if (state.value !is ConsentState.ErrorStateInfo) {
                    state.value = ConsentState.InitialState.INITIAL
                } else {
                    val log = ConsentLog.log
                    val level = Level.CONFIG
                    if (log.enabled) {
                        log.logger.log(level, "BrowserViewModel can't change state: browser finished load url with error")
                    }
                }
            }
        }
        webView.setDownloadListener(PdfDownloadListener(this))

        // Each state emission, for as long as the view lives, switches between the page and the
        // error panel.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { render(it) }

        viewModel.closeEventLiveData.observe(viewLifecycleOwner) { viewModel.navigator.close2() }
    }

    /** The page, or the error panel with its message and retry button. */
    private fun render(state: ConsentState) {
        // Any non-error state shows the WebView and hides the panel; for an error with isFailed
        // true and isReloading false, the panel shows its message and the retry button but no
        // retry spinner.
        val error = state as? ConsentState.ErrorStateInfo
        binding.webview.isVisible = error == null
        binding.errorContent.root.isVisible = error != null
        binding.errorContent.errorMessage.text = error?.errorMessage.orEmpty()
        binding.errorContent.retryAction.isVisible = error?.isFailed == true
        binding.errorContent.retryProgressBar.isVisible = error?.isReloading == true
    }

    /** Loads the page again after an error. */
    private fun retry() {
        // Resetting the state first hides the error panel through the observer; the top progress
        // bar then stays visible until onPageFinished hides it.
        viewModel.state.value = ConsentState.InitialState.INITIAL
        binding.progressBar.isVisible = true
        binding.webview.loadUrl(viewModel.url)
    }

    fun openExternalUrl(url: String) {
        // runCatching catches a failing startActivity, such as when no app can handle the URL, and
        // that failure becomes a NO_EXTERNAL_APP_FOUND error.
        val result = runCatching {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            safeStartActivity(this, intent)
        }
        if (result.isSuccess) {
            val state = viewModel.state
            val current = state.value
            // After a successful hand-off, an error info is replaced by a new ConsentState.Error
            // with the same type and message; any other state becomes INITIAL.
            if (current is ConsentState.ErrorStateInfo) {
                state.value = ConsentState.Error(current.errorType, current.errorMessage)
            } else {
                state.value = ConsentState.InitialState.INITIAL
            }
        }
        result.exceptionOrNull()?.let {
            viewModel.showError(ConsentErrorType.NO_EXTERNAL_APP_FOUND)
        }
    }

    companion object {
        /** Logs the call and starts the activity when an intent is given. */
        @JvmStatic
        fun safeStartActivity(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            // The debug line is logged even when the intent is null.
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
