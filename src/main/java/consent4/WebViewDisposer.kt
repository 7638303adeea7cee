/*
 * Tears down the binding's WebView. WebViewCleaner runs first, then destroy(), because a destroyed
 * WebView must not be used again.
 */
package consent4

import app.viewbinding.WebViewCleaner
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding

class WebViewDisposer : (EbConsentPrivacySettingsFragmentBinding) -> Unit {
    override fun invoke(binding: EbConsentPrivacySettingsFragmentBinding) {
        WebViewCleaner.clean(binding.webview)
        binding.webview.destroy()
    }
}
