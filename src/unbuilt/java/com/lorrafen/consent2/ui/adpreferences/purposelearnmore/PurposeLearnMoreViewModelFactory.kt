/*
 * Builds PurposeLearnMoreViewModel from the navigator and purpose it was given, for the fragment's
 * viewModels delegate.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import navigator.AdPreferencesNavigator

internal class PurposeLearnMoreViewModelFactory(
    private val navigator: AdPreferencesNavigator,
    private val purposeData: PurposeData
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds only because this check passes; any other requested class ends
        // in IllegalArgumentException.
        if (modelClass.isAssignableFrom(PurposeLearnMoreViewModel::class.java)) {
            return PurposeLearnMoreViewModel(purposeData, navigator) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
