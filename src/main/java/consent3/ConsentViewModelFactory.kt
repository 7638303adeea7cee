/*
 * Builds ConsentViewModel instances tied to a fragment's saved state, with closeOnFinish enabled
 * and the state preset to the terms page.
 */
package consent3

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.consent.ui.ConsentPage
import app.consent2.ConsentManager
import consent.navigation2.ConsentRouterImpl
import consent2.GdprEventTracker
import ui.text.ResourceProvider

internal class ConsentViewModelFactory(
    owner: Fragment,
    private val navigator: ConsentRouterImpl,
    private val consentManager: ConsentManager,
    private val consentLogger: GdprEventTracker,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * The handle is supplied by the saved-state factory base and passed on, so the view model's
     * saved flags persist across recreation.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom also accepts requests for a supertype of ConsentViewModel, such as the
        // base consent view model class; any other class falls through to the exception.
        if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            return ConsentViewModel(
                navigator, resourceProvider, consentManager, consentLogger, handle, true
            ).also {
                //Starting state shows Terms page
                it.mutableState.value = ConsentPage.TermsPage.terms
            } as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
