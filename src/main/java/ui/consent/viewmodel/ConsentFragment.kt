/*
 * Hosts the consent request screen with a ConsentViewModel from createViewModelLazy. The store and
 * creation extras both come from one lazily resolved owner, which is this fragment, and the
 * factory comes from the constructor lambda. The same view model serves as both navigator and
 * request view model.
 */
package ui.consent.viewmodel

import androidx.fragment.app.createViewModelLazy
import app.consent.ui.BaseConsentRequestViewModel
import app.consent.ui.ConsentRequestFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ui.navigation.NavigatorViewModel

internal class ConsentFragment(
    factoryProvider: (Fragment) -> ViewModelProvider.Factory,
) : ConsentRequestFragment() {

    /**
     * run builds the Lazy delegate once at construction; the view model itself is created on first
     * access.
     */
    private val consentViewModel: ConsentViewModel by run {
        // One owner, resolved lazily, backs both the store and the creation extras.
        val ownerLazy = lazy(
            mode = LazyThreadSafetyMode.NONE,
            initializer = ViewModelStoreOwnerProvider(
                ownerProvider = FragmentProvider(
                    fragment = this,
                ),
            ),
        )
        createViewModelLazy(
            viewModelClass = ConsentViewModel::class,
            storeProducer = ViewModelStoreLazy(
                ownerLazy = ownerLazy,
            ),
            extrasProducer = CreationExtrasLazy(
                ownerLazy = ownerLazy,
            ),
            factoryProducer = { factoryProvider.invoke(this) },
        )
    }

    /**
     * Both overrides return the same instance, so navigation and request state share one view
     * model.
     */
    override val navigatorViewModel: NavigatorViewModel<*>
        get() = consentViewModel

    override val viewModel: BaseConsentRequestViewModel
        get() = consentViewModel
}
