package consent4

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.compose.animation.core.t
import androidx.compose.animation.core.u
import androidx.compose.foundation.text.input.internal.x2_2
import androidx.compose.material.f5_2
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.lifecycle.LifecycleOwnerAdapter
import app.lifecycle.ViewLifecycleOwnerWrapper
import app.ui.toolbar.ToolbarTitleHelper
import app.viewbinding.ViewBindingProperty
import com.lorrafen.sudoku.android.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d0_2
import consent.settings.SettingsProvider
import handlers.TitleStateHandler
import statusbar.StatusBarStyler
import ui.navigation.BaseFragment

class PrivacySettingsFragment(
    private val contextProvider: x2_2,
    private val settings: SettingsProvider,
) : BaseFragment<PrivacySettingsViewModel>(R.layout.eb_consent_privacy_settings_fragment) {
    override val viewModel: PrivacySettingsViewModel by run {
        val factoryProducer = f5_2(this, 2)
        // NONE thread mode is used because the owner lazy is only read on the main thread through
        // the view model lazy.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProvider(FragmentProvider(this)))
        createViewModelLazy(
            PrivacySettingsViewModel::class,
            ViewModelStoreProvider(ownerLazy),
            CreationExtrasProvider(ownerLazy),
            factoryProducer,
        )
    }
    private var dialog: AlertDialog? = null
    /**
     * Binding is released with the view; WebViewDisposer destroys the WebView at that point.
     */
    val binding by ViewBindingProperty(this, SettingsBindingFactory, WebViewDisposer())

    /**
     * The WebView is paused and resumed with the fragment so it stops work while not visible.
     */
    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarStyler.applyStatusBarStyle(this@PrivacySettingsFragment.requireActivity(), null)
        val toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener(NavigationClickListener(this@PrivacySettingsFragment))
        ToolbarTitleHelper.configureTitle(toolbar)
        binding.webview.apply {
            this.settings.apply {
                // No cache, so the settings page is always loaded fresh.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }
            webViewClient = object : ConsentWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Notifies the view model only after the base client has handled the finished
                    // page.
                    this@PrivacySettingsFragment.viewModel.onWebPageFinished()
                }
            }
        }
        viewModel.titleStateView.observe(viewLifecycleOwner, Observer(TitleStateHandler(this, 1)))
        viewModel.consentDialogStateView.observe(viewLifecycleOwner, Observer(d0_2(this, 2)))
        // This second observer of the same stream uses a wrapped view lifecycle owner rather than
        // viewLifecycleOwner directly.
        viewModel.consentDialogStateView.observe(
            LifecycleOwnerAdapter(ViewLifecycleOwnerWrapper(viewLifecycleOwner)),
            Observer(t(this, 1)),
        )
        viewModel.requestParamsView.observe(viewLifecycleOwner, Observer(u(this, 3)))
        // Kind 0 makes the handler run the WebView back-navigation branch.
        viewModel.backPressedView.observe(
            viewLifecycleOwner,
            Observer(PrivacyActionHandler(this, 0) as (Unit) -> Unit),
        )
    }

    companion object
}
