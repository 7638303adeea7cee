/*
 * Creates ConsentViewModel from a consent manager, flow arguments and a store, taking the
 * navigator, state manager and activity controller from the manager. Requesting any other class
 * makes create throw IllegalArgumentException.
 */
package consent.ui

import melrano.ConsentStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent2.ConsentManager
import com.lorrafen.consent2.ui.consent.ConsentViewModel

class ConsentViewModelFactory(
    private val consent: ConsentManager,
    private val flowArgs: ConsentFlowArgs,
    private val dataStore: ConsentStore
) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ConsentViewModel or any supertype of it, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            val components = consent.components
            return ConsentViewModel(
                consent.consentNavigator,
                flowArgs,
                components.stateManager,
                components.activityController,
                dataStore
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
