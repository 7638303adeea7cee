/*
 * Runs the startup consent sequence for the screen type held by the view model. With forceShow set
 * and an update needed, it first marks the UI as Loading and awaits the update check, then
 * branches on consentRequestState. The easy-consent and opt-in types publish a fixed ShowConsent
 * event and, with forceShow, open one destination without observing the manager. DEFAULT with
 * forceShow shows the overlay, waits, then collects and starts the manager.
 */
package com.lorrafen.consent2.ui.consent

import com.lorrafen.consent2.ui.base.navigation.LinkAction
import app.consent2.ConsentState
import flow.AppDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import consentlog.ConsentLog
import app.navigation.MelraNoOpenMode
import modes.PrivacySettingsMode
import screen.ConsentScreenType
import app.update.AppUpdate
import java.util.logging.Level

internal suspend fun ConsentViewModel.startupConsent(
    forceShow: Boolean
) {
    // The update check runs before the consent branches. While it is pending, the UI state is
    // Loading, so consent changes that the collector sees meanwhile are parked in uiState2
    // rather than shown.
    if (forceShow) {
        // With no update needed, the UI state is not touched here; the branches below set it.
        if (AppUpdate.requireValue().needUpdateApp()) {
            mutableUiState.value = ConsentEvent.Loading
            checkAppUpdate()
        } else {
            ConsentLog.log(Level.CONFIG) {
                "[ConsentViewModel] No need to check for AppUpdate. Continue.."
            }
        }
    }

    when (consentRequestState) {
        ConsentScreenType.DEFAULT -> {
            // Without forceShow, DEFAULT only observes: events are published, no pages open, and
            // the manager is not started.
            if (!forceShow) {
                collectConsentNavigation(false)
                return
            }
            // Overwrites any Loading set above, so the collector applies later states directly
            // instead of parking them.
            mutableUiState.value = ConsentEvent.ShowOverlay

            // Holds the ShowOverlay state for one second on the IO context before navigation
            // collection and start begin.
            withContext(AppDispatchers.ioContext) { delay(1000) }
        }

        // Passes forceShow through unchanged and does not start the consent manager.
        ConsentScreenType.CONTINUE_ON_START_UP -> {
            collectConsentNavigation(forceShow)
            return
        }

        ConsentScreenType.SHOW_EASY_CONSENT_PRIVACY -> {
            mutableUiState.value = ConsentEvent.ShowConsent(ConsentState.SHOW_EASY_CONSENT)
            if (forceShow) {
                navigator.openPrivacySettings(PrivacySettingsMode.DEFAULT)
            }

            return
        }

        ConsentScreenType.SHOW_EASY_CONSENT_MAIN_SETTINGS -> {
            mutableUiState.value = ConsentEvent.ShowConsent(ConsentState.SHOW_EASY_CONSENT)
            if (forceShow) {
                navigator.openPrivacySettings(PrivacySettingsMode.NEW_LINK)
            }

            return
        }

        ConsentScreenType.SHOW_EASY_CONSENT_TERMS -> {
            mutableUiState.value = ConsentEvent.ShowConsent(ConsentState.SHOW_EASY_CONSENT)
            if (forceShow) {
                val action = LinkAction.UrlAction.open_terms_url
                navigator.openBrowser(resourceProvider.getString(action.titleResId), action.url)
            }

            return
        }

        ConsentScreenType.SHOW_EASY_CONSENT_PP -> {
            mutableUiState.value = ConsentEvent.ShowConsent(ConsentState.SHOW_EASY_CONSENT)
            if (forceShow) {
                val action = LinkAction.UrlAction.open_privacy_url
                navigator.openBrowser(resourceProvider.getString(action.titleResId), action.url)
            }

            return
        }

        ConsentScreenType.SHOW_EASY_CONSENT_ADS -> {
            mutableUiState.value = ConsentEvent.ShowConsent(ConsentState.SHOW_ADS_CONSENT)
            if (forceShow) {
                navigator.openConsent(MelraNoOpenMode.DEFAULT)
            }

            return
        }

        ConsentScreenType.SHOW_OPT_IN -> {
            mutableUiState.value = ConsentEvent.ShowConsent(ConsentState.SHOW_OPT_IN_CONSENT)
            if (forceShow) {
                navigator.openConsentDetails()
            }

            return
        }
    }

    // Only DEFAULT with forceShow reaches here; the collector is attached before start runs.
    collectConsentNavigation(true)
    // await suspends until the Rx source completes and rethrows its error to the caller.
    consentManager.start().await()

}
