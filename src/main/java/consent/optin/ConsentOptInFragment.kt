/*
 * Hosts the opt-in consent screen. It builds its view model lazily through OptInViewModelFactory
 * from the injected dependencies and the fragment arguments. It exposes that one instance both as
 * the consent view model and as the navigator view model for the base fragment.
 */
package consent.optin

import app.consent.ui.BaseConsentRequestViewModel
import ui.navigation.NavigatorViewModel
import androidx.fragment.app.viewModels
import app.consent.ui.ConsentRequestFragment

internal class ConsentOptInFragment(w: OptInDependencies) : ConsentRequestFragment() {

    val optInViewModel by viewModels<ConsentOptInViewModel> {
        // The open mode is read as an ordinal index into OptInOpenMode. A missing key gives 0, the
        // first constant, an out-of-range index throws, and requireArguments throws if no
        // arguments were set.
        OptInViewModelFactory(
            this,
            navigator = w.consentRouter,
            consentManager = w.consentManager,
            consentLogger = w.consentLogger,
            resourceProvider = w.resourceProvider,
            optInOpenMode = OptInOpenMode.values()[requireArguments().getInt("KEY_OPEN_MODE")],
        )
    }

    override val viewModel: BaseConsentRequestViewModel get() = optInViewModel
    override val navigatorViewModel: NavigatorViewModel<*> get() = optInViewModel
}
