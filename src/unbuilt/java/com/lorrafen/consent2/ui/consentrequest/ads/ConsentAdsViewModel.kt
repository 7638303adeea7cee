/*
 * Handles the two actions of the Ads consent page. The message action moves on to the next page,
 * while the positive action logs acceptance, marks the consent ACCEPTED and saves it.
 */
package com.lorrafen.consent2.ui.consentrequest.ads

import androidx.lifecycle.SavedStateHandle
import com.lorrafen.consent2.ui.consentrequest.BaseConsentRequestViewModel
import k9.ConsentManager
import o9.ConsentState
import qa.ConsentPage
import ra.ConsentLogger
import sa.Navigator
import ab.ResourceProvider

/**
 * Consent Ui view model for Ads Consent Request
 */
internal class ConsentAdsViewModel(
    navigator: Navigator,
    consentManager: ConsentManager,
    consentLogger: ConsentLogger,
    resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle
) : BaseConsentRequestViewModel(
    navigator,
    consentManager,
    consentLogger,
    resourceProvider,
    savedStateHandle
) {
    override val page: ConsentPage = ConsentPage.Ads

    override fun messageActionClicked() {
        // The flag is cleared before acting, so a repeat click is ignored while it stays false.
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.showNext()
        }
    }

    override fun positiveActionClicked() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            consentLogger.logAdsAccept()
            // The ACCEPTED state is set before saveConsent is called.
            consentManager.consentUpdater().updateConsentState(ConsentState.ACCEPTED)
            consentManager.saveConsent()
        }
    }
}
