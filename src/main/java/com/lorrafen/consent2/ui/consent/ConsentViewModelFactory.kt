/*
 * Builds ConsentViewModel instances for ViewModelProvider, wiring in the navigator, consent
 * manager and resource provider from a ConsentComponent, plus the screen's open mode.
 */
package com.lorrafen.consent2.ui.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import k9.ConsentComponent
import melrano.ConsentStore
import screen.ConsentScreenType

internal class ConsentViewModelFactory(
    private val consent: ConsentComponent,
    private val openMode: ConsentScreenType
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches requests for a supertype of ConsentViewModel; any other
        // class reaches the exception.
        return if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            // Each call constructs a new ConsentStore instance for the ViewModel.
            ConsentViewModel(
                consent.navigator,
                openMode,
                consent.consentManager,
                consent.resourceProvider,
                ConsentStore()
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
