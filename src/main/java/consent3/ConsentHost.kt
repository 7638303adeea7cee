package consent3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.viewModels
import app.consent.ui.BaseConsentRequestViewModel
import app.consent.ui.ConsentRequestFragment
import ui.navigation.NavigatorViewModel

/**
 * The host only exposes one view model; both accessor overrides return the same instance, so page
 * navigation and consent state share it.
 */
class ConsentHost(factoryProducer: (Fragment) -> ViewModelProvider.Factory) : ConsentRequestFragment() {

    // The view model is scoped to this fragment; the factory is built from it
    private val consentViewModel: ConsentViewModel by viewModels { factoryProducer.invoke(this) }

    override val viewModel: BaseConsentRequestViewModel get() = consentViewModel
    override val navigatorViewModel: NavigatorViewModel<*> get() = consentViewModel

}
