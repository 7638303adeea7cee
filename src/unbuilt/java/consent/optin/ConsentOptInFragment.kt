package consent.optin

import androidx.compose.foundation.layout.OptInDependencies
import androidx.fragment.app.viewModels
import app.consent.ui.ConsentRequestFragment

/**
 * The view model is created lazily, on first access, with dependencies taken from w.
 */
internal class ConsentOptInFragment(w: OptInDependencies) : ConsentRequestFragment() {

    val optInViewModel by viewModels<ConsentOptInViewModel> {
        OptInViewModelFactory(
            this,
            navigator = w.consentRouter,
            consentManager = w.consentManager,
            consentLogger = w.consentLogger,
            resourceProvider = w.resourceProvider,
            optInOpenMode = w.openMode,
        )
    }

    override fun getViewModel() = optInViewModel
    /**
     * The view model also acts as the navigator.
     */
    override fun getNavigator() = optInViewModel
}
