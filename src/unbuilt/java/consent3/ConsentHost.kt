package consent3

import androidx.compose.material.k3_2
import androidx.fragment.app.viewModels
import app.consent.ui.BaseConsentRequestViewModel
import app.consent.ui.ConsentRequestFragment
import ui.navigation.NavigatorViewModel

/**
 * The host only exposes one view model; both accessor overrides return the same instance, so page
 * navigation and consent state share it.
 */
class ConsentHost(factoryProducer: k3_2) : ConsentRequestFragment() {

    // The view model is scoped to this fragment; the factory is built from it
    private val viewModel: ConsentViewModel by viewModels { factoryProducer.invoke(this) }

    override fun getViewModel(): BaseConsentRequestViewModel = viewModel
    override fun getConsentState(): NavigatorViewModel = viewModel

}
