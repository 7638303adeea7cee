/*
 * Creates ConsentOptInViewModel with a SavedStateHandle supplied by
 * AbstractSavedStateViewModelFactory. It passes through the router, consent manager, tracker,
 * resource provider and open mode captured at construction. The fragment given as owner provides
 * the saved-state registry, and the null default arguments mean the handle starts without
 * defaults. Any other requested class is rejected with IllegalArgumentException.
 */
package consent.optin

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.consent2.ConsentManager2
import consent.navigation2.ConsentRouterImpl
import consent2.GdprEventTracker
import ui.text.ResourceProvider

internal class OptInViewModelFactory(owner: ConsentOptInFragment,
                                     val navigator: ConsentRouterImpl,
                                     consentManager: ConsentManager2,
                                     val consentLogger: GdprEventTracker,
                                     val resourceProvider: ResourceProvider,
                                     val optInOpenMode: OptInOpenMode): AbstractSavedStateViewModelFactory(owner, null) {

    val consentManager: ConsentManager2 = consentManager

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Because isAssignableFrom is used, a request for a supertype such as ViewModel itself
        // also gets the opt-in view model.
        if (modelClass.isAssignableFrom(ConsentOptInViewModel::class.java)) {
            // T is erased at runtime, so the cast is unchecked; the assignability check above
            // makes it hold.
            @Suppress("UNCHECKED_CAST")
            return ConsentOptInViewModel(
                navigator = navigator,
                consentManager = consentManager,
                consentLogger = consentLogger,
                resourceProvider = resourceProvider,
                handle = handle,
                optInOpenMode = optInOpenMode,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
