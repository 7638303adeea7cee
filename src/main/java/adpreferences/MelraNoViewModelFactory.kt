package adpreferences

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.consent2.ConsentManager2
import app.consent5.ConsentEvents
import app.navigation.MelraNoOpenMode
import consent.lat.LatProvider
import melrano.MelraNoCache
import melrano.navigation.MelraNoRouter
import ui.text.ResourceProvider

/**
 * Creates MelraNoViewModel with a SavedStateHandle scoped to the fragment, so the stored vendor
 * list version outlives process death.
 */
class MelraNoViewModelFactory(
    owner: MelraNoFragment,
    private val consentManager: ConsentManager2,
    private val latProvider: LatProvider,
    private val navigator: MelraNoRouter,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    private val logger: ConsentEvents,
    private val melraNoCache: MelraNoCache,
    private val openMode: MelraNoOpenMode
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * Only MelraNoViewModel or a supertype of it can be requested; the cast is unchecked because
     * of generic erasure.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        if (modelClass.isAssignableFrom(MelraNoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MelraNoViewModel(
                consentManager,
                latProvider,
                navigator,
                resourceProvider,
                uiConfig,
                logger,
                handle,
                melraNoCache,
                openMode
            ) as T
        }
        // Any other ViewModel class is rejected instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
