/*
 * Ads consent screen that gets its view model from the factory made by viewModelProvider, then
 * serves that one instance as both navigatorViewModel and viewModel.
 */
package consent.ui.ads

import adapters.FragmentFactory2
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.consent.ui.BaseConsentRequestViewModel
import app.consent.ui.ConsentRequestFragment
import ui.navigation.NavigatorViewModel

class ConsentAdsFragment(viewModelProvider: FragmentFactory2) : ConsentRequestFragment() {

    /**
     * The cast throws ClassCastException if the function returns anything other than a
     * ViewModelProvider.Factory.
     */
    private val consentViewModel: ConsentAdsViewModel by viewModels { viewModelProvider.invoke(this) as ViewModelProvider.Factory }

    override val navigatorViewModel: NavigatorViewModel<*> get() = consentViewModel

    override val viewModel: BaseConsentRequestViewModel get() = consentViewModel

}
