/*
 * Creates ConsentRequestViewModel with the injected navigator, manager, logger and resource
 * provider, plus the SavedStateHandle that AbstractSavedStateViewModelFactory supplies for the
 * owner; that handle is what keeps the model's saved screen name. No default arguments are given,
 * because null is passed. Any other requested class throws IllegalArgumentException.
 */
package com.lorrafen.consent2.ui.consentrequest

import a8.ConsentManager
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import i9.ConsentLogger
import j9.ConsentNavigator
import q9.ResourceProvider

class ConsentRequestViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val navigator: ConsentNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return when {
            // isAssignableFrom also accepts a request for a supertype of ConsentRequestViewModel.
            // The unchecked cast to T relies on this check.
            modelClass.isAssignableFrom(ConsentRequestViewModel::class.java) -> {
                ConsentRequestViewModel(
                    navigator,
                    consentManager,
                    consentLogger,
                    resourceProvider,
                    savedStateHandle = handle
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
