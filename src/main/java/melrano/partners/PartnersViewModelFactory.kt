/*
 * Builds PartnersViewModel instances for a ViewModelProvider, handing each new one the router,
 * resource provider, event logger and cache this factory holds.
 */
package melrano.partners

import melrano.MelraNoCache
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import melrano.navigation.MelraNoRouter
import app.consent5.ConsentEvents
import ui.text.ResourceProvider

class PartnersViewModelFactory(
    private val repository: MelraNoRouter,
    private val resourceProvider: ResourceProvider,
    private val logger: ConsentEvents,
    private val melraNoCache: MelraNoCache,
) : ViewModelProvider.Factory {
    /**
     * isAssignableFrom is true for PartnersViewModel or any supertype of it, which is what the
     * unchecked cast to T relies on; any other class throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = if (modelClass.isAssignableFrom(
            PartnersViewModel::class.java
        )
    ) {
        PartnersViewModel(
            repository,
            resourceProvider,
            logger,
            melraNoCache
        ) as T
    } else {
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
