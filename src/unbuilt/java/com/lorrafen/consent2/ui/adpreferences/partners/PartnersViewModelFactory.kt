/*
 * Supplies PartnersViewModel instances to ViewModelProvider. It passes the four dependencies it
 * was built with into the view model's constructor and refuses every other view model class.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import consent.ConsentManager
import logging.AdPreferencesLogger
import navigation.AdPreferencesNavigator
import resources.ResourceProvider

/**
 * [PartnersViewModel] factory
 */
class PartnersViewModelFactory(
    private val navigator: AdPreferencesNavigator,
    private val consentManager: ConsentManager,
    private val resourceProvider: ResourceProvider,
    private val logger: AdPreferencesLogger
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked, but the isAssignableFrom test below ensures T is PartnersViewModel or
     * a supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PartnersViewModel::class.java)) {
            return PartnersViewModel(consentManager, navigator, resourceProvider, logger) as T
        }

        // Any other requested class is rejected here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
