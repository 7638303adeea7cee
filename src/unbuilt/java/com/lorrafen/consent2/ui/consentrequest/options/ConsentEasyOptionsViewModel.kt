/*
 * Handles the Options page of the consent request: back pops the navigator and the positive action
 * moves to the Next page, each only while isNavigatorReady holds.
 */
package com.lorrafen.consent2.ui.consentrequest.options

import androidx.lifecycle.SavedStateHandle
import ab.ResourceProvider
import com.lorrafen.consent2.ui.consentrequest.BaseConsentRequestViewModel
import k9.ConsentManager
import qa.ConsentRequestPage
import ra.ConsentLogger
import sa.ConsentNavigator

internal class ConsentEasyOptionsViewModel(
    navigator: ConsentNavigator,
    consentManager: ConsentManager,
    consentLogger: ConsentLogger,
    resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle,
) : BaseConsentRequestViewModel(
    navigator = navigator,
    consentManager = consentManager,
    consentLogger = consentLogger,
    resourceProvider = resourceProvider,
    savedStateHandle = savedStateHandle
) {

    override val page: ConsentRequestPage = ConsentRequestPage.Options

    /**
     * A press while the navigator is not ready is dropped, not queued for later.
     */
    override fun onBackPressed() {
        if (isNavigatorReady) {
            navigator.back()
        }
    }

    /**
     * Same readiness check as back; when it fails, no navigation happens.
     */
    override fun positiveActionClicked() {
        if (isNavigatorReady) {
            navigator.navigateTo(ConsentRequestPage.Next)
        }
    }

}
