/*
 * Creates ConsentEasyOptionsViewModel against the owner's saved state registry, passing the
 * navigator, manager, logger and resource provider held here along with a SavedStateHandle from
 * the base factory.
 */
package com.lorrafen.consent2.ui.consentrequest.options

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import ab.ResourceProvider
import k9.ConsentManager
import ra.ConsentLogger
import sa.ConsentNavigator

/**
 * With a null default-args bundle, a new handle starts empty and holds only state restored from
 * the registry.
 */
@Suppress("UNCHECKED_CAST")
internal class ConsentEasyOptionsViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val navigator: ConsentNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Matches the view model itself or any supertype, such as ViewModel, so the cast to T is
        // unchecked.
        if (modelClass.isAssignableFrom(ConsentEasyOptionsViewModel::class.java)) {
            return ConsentEasyOptionsViewModel(
                navigator = navigator,
                consentManager = consentManager,
                consentLogger = consentLogger,
                resourceProvider = resourceProvider,
                savedStateHandle = handle
            ) as T
        }
        // Any other requested class fails fast.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
