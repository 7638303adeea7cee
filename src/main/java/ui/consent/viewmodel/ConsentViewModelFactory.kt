/*
 * Creates ConsentViewModel through a saved-state factory bound to the owner fragment, with no
 * default arguments. Each created view model gets the SavedStateHandle, closeOnFinish set to true,
 * and the termsOptions page as its starting state.
 */
package ui.consent.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.consent.ui.ConsentPage
import app.consent2.ConsentManager
import consent2.GdprEventTracker
import consent.navigation2.ConsentRouterImpl
import ui.text.ResourceProvider

internal class ConsentViewModelFactory(
    owner: Fragment,
    private val navigator: ConsentRouterImpl,
    private val consentManager: ConsentManager,
    private val consentLogger: GdprEventTracker,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T =
        when {
            // isAssignableFrom also matches supertypes, so asking for BaseConsentRequestViewModel
            // yields a ConsentViewModel. The state is set before returning, so the first observer
            // sees termsOptions. Any other class throws.
            modelClass.isAssignableFrom(ConsentViewModel::class.java) -> ConsentViewModel(
                navigator,
                resourceProvider,
                consentManager,
                consentLogger,
                handle,
                true
            ).also { vm -> vm.mutableState.value = ConsentPage.TermsOptionsPage.termsOptions } as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
}
