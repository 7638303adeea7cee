package app.consent.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.lazy.x_2
import androidx.compose.foundation.text.selection.e1_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.window.embedding.q1
import consent.module.ConsentModule
import app.listeners.NavigationClickListener
import app.listeners.RetryClickListener
import app.livedata.ForwardingObserver
import app.livedata.ScopedLiveDataForwarder
import ui.text.ResourceProvider
import app.lanvitec.adapter.LanviTecAdapter
import statusbar.StatusBarStyler
import app.ui.toolbar.ToolbarTitleHelper
import ui.animation.AnimationHelper
import ui.navigation.BaseFragment
import app.viewbinding.FragmentViewBindingDelegate
import com.chartboost.sdk.internal.interruption.b_2
import com.lorrafen.consent2.databinding.EbConsentBrowserFragmentBinding
import com.lorrafen.sudoku.android.R
import com.safedk.android.utils.Logger
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.Job

/**
 * WebView-based browser screen.
 */
class ConsentBrowserFragment(
    val router: LanviTecAdapter,
    val resourceProvider: ResourceProvider,
    val eventTracker: AnimationHelper
) : BaseFragment<ConsentViewModel>(R.layout.eb_consent_browser_fragment) {

    /**
     * The binding is created from the fragment's view, so it can be read only between view
     * creation and destruction.
     */
    val binding: EbConsentBrowserFragmentBinding by FragmentViewBindingDelegate(
        this,
        BrowserBindingFactory,
        x_2(1),
    )

    @Suppress("UNCHECKED_CAST")
    override val viewModel: ConsentViewModel by run {
        val factoryProducer = q1(this, 1)
        val ownerProducer = FragmentSelfProvider(this)
        // NONE is enough because the owner is resolved on the main thread, where fragment view
        // models are created.
        val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(ownerProducer))
        createViewModelLazy(
            ConsentViewModel::class,
            BrowserLazyProvider(owner, 0) as () -> ViewModelStore,
            ViewModelExtrasProvider(owner),
            factoryProducer,
        )
    }

    /**
     * The WebView is paused before the fragment so page scripts and media stop while it is hidden.
     */
    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // WebView history is saved into the same bundle that onViewCreated passes to restoreState.
        binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarStyler.applyStatusBarStyle(requireActivity(), null)

        val toolbar = binding.toolbar
        toolbar.title = viewModel.title
        toolbar.setNavigationOnClickListener(NavigationClickListener(this, 1))
        ToolbarTitleHelper.configureTitle(toolbar)
        binding.header.retryButton.setOnClickListener(RetryClickListener(this, 1))

        val webView = binding.webView
        val settings = webView.settings
        // Fixed at 100 percent so the consent pages ignore the system font scale.
        settings.textZoom = 100
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)

        // Restoring only on a saved state keeps history across recreation; a fresh open starts
        // empty.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        }

        webView.webViewClient = object : BrowserWebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val state = viewModel.state
                // An error state is kept after load finishes, so a failed page still shows the
                // error instead of being reset.
                if (state.value !is ConsentState.ErrorState) {
                    state.value = ConsentState.InitialState.INITIAL
                } else {
                    val log = ConsentModule.log
                    val level = Level.CONFIG
                    if (log.enabled) {
                        log.logger.log(level, "BrowserViewModel can't change state: browser finished load url with error")
                    }
                }
            }
        }
        webView.setDownloadListener(PdfDownloadListener(this))

        // Re-emits the view model's state through a mediator bound to the fragment's coroutine scope.
        val stateLiveData = viewModel.stateLiveData
        val coroutineScope = lifecycleScope
        // The pending job reference lets the forwarder replace an earlier scoped emission with a
        // newer one.
        val mediator = MediatorLiveData<Any?>()
        val pendingJob = AtomicReference<Job?>()
        val forwarder = ScopedLiveDataForwarder(pendingJob, mediator, stateLiveData, coroutineScope)
        mediator.addSource(stateLiveData, ForwardingObserver(forwarder))
        // Bound to the view lifecycle, so updates stop when the view is destroyed while the
        // fragment lives on.
        mediator.observe(viewLifecycleOwner, Observer(e1_2(this, 2)))

        viewModel.closeEventLiveData.observe(viewLifecycleOwner, Observer(b_2(this, 1)))
    }

    fun openExternalUrl(url: String) {
        // Failures are caught, so a URL no app can open shows NO_EXTERNAL_APP_FOUND instead of
        // crashing.
        val result = runCatching {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            safeStartActivity(this, intent)
        }
        if (result.isSuccess) {
            val state = viewModel.state
            val current = state.value
            // After a successful open, an error info state turns into a shown error; any other
            // state goes back to INITIAL.
            if (current is ConsentState.ErrorStateInfo) {
                state.value = ConsentState.ErrorState(current.errorType, current.errorMessage)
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
            // A null intent is logged but not started.
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
