/*
 * Binds the generated privacy-settings view binding to an already inflated view, for use as the
 * viewBinding factory.
 */
package consent4

import android.view.View
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding

object SettingsBindingFactory : (View) -> EbConsentPrivacySettingsFragmentBinding {
    override fun invoke(view: View): EbConsentPrivacySettingsFragmentBinding =
        EbConsentPrivacySettingsFragmentBinding.bind(view)
}
