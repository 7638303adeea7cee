/*
 * Creates PrivacySettingsViewModel for ViewModelProvider, passing the constructor dependencies
 * straight through. It also adds one value built by t_2.a_2() from a setup address. The base of
 * that address depends on context.isTest(), and a request for any other class is rejected.
 */
package com.lorrafen.consent2.ui.privacysettings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ab.ResourceProvider
import ct.t_2
import k9.ConsentManager
import u9.AppliesProvider
import ua.Logger
import va.ApplicationCleanupManager
import vc.isTest
import wa.Navigator
import zc.UserIdentification

internal class PrivacySettingsViewModelFactory(
    private val context: Context,
    private val identification: UserIdentification,
    private val consentManager: ConsentManager,
    private val openSupportAction: () -> Unit,
    private val navigator: Navigator,
    private val logger: Logger,
    private val appliesProvider: AppliesProvider,
    private val resourceProvider: ResourceProvider,
    private val applicationCleanupManager: ApplicationCleanupManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of PrivacySettingsViewModel,
        // such as ViewModel itself.
        if (modelClass.isAssignableFrom(PrivacySettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PrivacySettingsViewModel(
                t_2.a_2()
                    .apply {
                        // The first argument is null. The second is the chosen base with "/setup"
                        // appended. The .b().i chain that follows yields the view model's first
                        // constructor argument.
                        e(
                            null,
                            "${if (context.isTest()) "https://consent-test.app.example" else "https://consent.app.example"}/setup"
                        )
                    }
                    .b()
                    .i,
                identification,
                consentManager,
                appliesProvider,
                openSupportAction,
                logger,
                resourceProvider,
                applicationCleanupManager,
                navigator
            ) as T
        }
        // This is reached for any class that PrivacySettingsViewModel cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
