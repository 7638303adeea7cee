/*
 * Narrows the base consent request flow: close and page completion act only while shouldConsent is
 * true, and do nothing otherwise.
 */
package ui.consent.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.consent.ui.BaseConsentRequestViewModel
import app.consent.ui.ConsentPage
import app.consent2.ConsentManager
import consent2.ConsentEvents
import consent.navigation2.ConsentRouter
import ui.text.ResourceProvider

internal class ConsentViewModel(
    navigator: ConsentRouter,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentEvents,
    savedStateHandle: SavedStateHandle,
    closeOnFinish: Boolean,
) : BaseConsentRequestViewModel(
    navigator,
    resourceProvider,
    consentManager,
    consentLogger,
    savedStateHandle,
    closeOnFinish
) {

    /**
     * When shouldConsent is false, close leaves the screen open.
     */
    override fun close() {
        if (shouldConsent) {
            navigator.close()
        }
    }

    /**
     * Each completed page leads to the terms page.
     */
    override fun onPageCompleted() {
        if (shouldConsent) {
            navigator.showPage(ConsentPage.TermsPage.terms)
        }
    }

}
