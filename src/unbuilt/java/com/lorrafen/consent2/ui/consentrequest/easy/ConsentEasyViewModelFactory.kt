/*
 * Creates ConsentEasyViewModel instances for a saved-state owner, passing along fixed dependencies
 * and the SavedStateHandle that the base factory provides for each creation.
 */
package com.lorrafen.consent2.ui.consentrequest.easy

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import k9.ConsentManager
import ra.ConsentLogger
import sa.Navigator
import ab.ResourceProvider

internal class ConsentEasyViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val navigator: Navigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider
) : AbstractSavedStateViewModelFactory(owner, null) {

    public override fun <T : ViewModel?> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Accepts ConsentEasyViewModel or any supertype of it, and throws IllegalArgumentException
        // for any other requested class.
        if (!modelClass.isAssignableFrom(ConsentEasyViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // The unchecked cast to T holds because the check above ensures T is assignable from this
        // class.
        return ConsentEasyViewModel(
            navigator,
            consentManager,
            consentLogger,
            resourceProvider,
            handle
        ) as T
    }
}
