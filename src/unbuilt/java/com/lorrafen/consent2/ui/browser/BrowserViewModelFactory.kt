/*
 * Creates BrowserViewModel instances for a ViewModelProvider, passing on the URL, title, navigator
 * and resource provider it was built with.
 */
package com.lorrafen.consent2.ui.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import browsernavigation.BrowserNavigator
import resources.ResourceProvider

class BrowserViewModelFactory(
    private val url: String,
    private val screenTitle: String,
    private val navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself returns a
        // BrowserViewModel. Any unrelated class reaches the exception.
        if (modelClass.isAssignableFrom(BrowserViewModel::class.java)) {
            return BrowserViewModel(
                url = url,
                screenTitle = screenTitle,
                navigator = navigator,
                resourceProvider = resourceProvider
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
