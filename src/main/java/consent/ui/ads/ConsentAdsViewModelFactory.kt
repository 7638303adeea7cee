/*
 * Saved-state factory that builds only ConsentAdsViewModel, with closeOnFinish set to true. Right
 * after building the model it starts a coroutine in the model's viewModelScope that counts vendors
 * and then publishes a ConsentAdsPage whose single text is that count. The page state therefore
 * appears later than the model itself.
 */
package consent.ui.ads

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent.ui.ConsentPage
import app.consent2.ConsentManager2
import consent.navigation2.ConsentRouterImpl
import consent2.GdprEventTracker
import kotlinx.coroutines.launch
import ui.text.ResourceProvider

internal class ConsentAdsViewModelFactory(
    owner: Fragment,
    private val navigator: ConsentRouterImpl,
    consentManager: ConsentManager2,
    private val consentLogger: GdprEventTracker,
    private val resourceProvider: ResourceProvider
) : AbstractSavedStateViewModelFactory(owner, null) {

    private val consentManager: ConsentManager2 = consentManager

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Any other requested class falls through to the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(ConsentAdsViewModel::class.java)) {
            val viewModel = ConsentAdsViewModel(
                navigator,
                resourceProvider,
                consentManager,
                consentLogger,
                handle,
                true
            )
            // launch returns at once and the coroutine ends with the view model's scope;
            // mutableState is set only after calculateVendorCount finishes, so a count of 20
            // becomes texts ["20"].
            viewModel.viewModelScope.launch {
                val vendorCount = viewModel.calculateVendorCount(consentManager)
                val texts = listOf(vendorCount.toString())
                viewModel.mutableState.value = ConsentPage.ConsentAdsPage(texts)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
