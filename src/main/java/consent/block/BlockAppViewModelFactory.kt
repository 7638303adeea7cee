/*
 * Builds BlockAppViewModel from the dependencies given at construction and forwards each one by
 * name.
 */
package consent.block

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import agate.AgateApi
import app.agate.StopAppInteractor
import app.bitset.compat.BitSetAdapter
import ui.text.ResourceProvider

@Suppress("UNCHECKED_CAST")
internal class BlockAppViewModelFactory(
    private val resourceProvider: ResourceProvider,
    private val theme: Theme,
    private val consentStore: BitSetAdapter,
    private val featureFlags: AgateApi,
    private val consentJobs: StopAppInteractor,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts BlockAppViewModel or any supertype of it, for example
        // ViewModel::class.java, so the unchecked cast to T holds.
        if (modelClass.isAssignableFrom(BlockAppViewModel::class.java)) {
            return BlockAppViewModel(
                resourceProvider = resourceProvider,
                theme = theme,
                consentStore = consentStore,
                featureFlags = featureFlags,
                consentJobs = consentJobs
            ) as T
        }
        // Any unrelated class fails here instead of getting an object of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
