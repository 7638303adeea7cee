/*
 * Runs the Easy consent page. Its positive action logs acceptance, stores an ACCEPTED answer and
 * calls finish on the consent manager, and on state changes it opens the Ads page once when asked
 * to show ads consent.
 */
package com.lorrafen.consent2.ui.consentrequest.easy

import androidx.lifecycle.SavedStateHandle
import com.lorrafen.consent2.ui.consentrequest.BaseConsentRequestViewModel
import k9.ConsentManager
import k9.ConsentRequestState
import n9.ConsentAnswer
import qa.ConsentPage
import ra.ConsentLogger
import sa.Navigator
import ab.ResourceProvider

/**
 * Consent Ui view model for Easy Consent Request
 */
internal class ConsentEasyViewModel(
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
    override val page: ConsentPage = ConsentPage.Easy

    override fun positiveActionClicked() {
        // The flag is cleared first, so a second click does nothing while it stays false.
        if (isNavigatorReady) {
            isNavigatorReady = false
            consentLogger.logEasyAccept()
            consentManager.storage().setAnswer(ConsentAnswer.ACCEPTED)
            consentManager.finish()
        }
    }

    override fun processConsentRequestStateChange(state: ConsentRequestState) {
        // The base handling runs before the Ads check.
        super.processConsentRequestStateChange(state)

        // A missing key reads as false. For example, the first SHOW_ADS_CONSENT opens Ads and
        // stores true, so a later SHOW_ADS_CONSENT opens nothing.
        val adsConsentShown: Boolean = savedStateHandle[KEY_ADS_CONSENT_SHOWN] ?: false
        if (state == ConsentRequestState.SHOW_ADS_CONSENT && !adsConsentShown) {
            isNavigatorReady = true
            if (isNavigatorReady) {
                navigator.showPage(ConsentPage.Ads)
                savedStateHandle[KEY_ADS_CONSENT_SHOWN] = true
            }
        }
    }
}

/**
 * Set once the Ads Consent Request has been opened from here, so it is not opened again.
 */
private const val KEY_ADS_CONSENT_SHOWN = "ads_consent_shown"
