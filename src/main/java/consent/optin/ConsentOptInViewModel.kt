/*
 * Drives the opt-in consent page: on creation it publishes the opt-in page state, and a back or
 * completion action logs and stores a rejection or an acceptance, then reports the final consent
 * to the manager. Each handler clears the inherited pending flag before acting, so a repeated call
 * does nothing while it stays false. In preferences mode the back and completion handlers close
 * the router themselves; in consent-flow mode closeIfPending closes a still-pending screen.
 */
package consent.optin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consent.ui.BaseConsentRequestViewModel
import app.consent.ui.ConsentPage
import app.consent2.ConsentManager2
import consent.ConsentStatus
import consent.navigation2.ConsentRouter
import consent.navigation2.ConsentRouterImpl
import consent2.GdprEventTracker
import kotlinx.coroutines.launch
import ui.text.ResourceProvider

internal class ConsentOptInViewModel(
    navigator: ConsentRouterImpl,
    consentManager: ConsentManager2,
    consentLogger: GdprEventTracker,
    resourceProvider: ResourceProvider,
    handle: SavedStateHandle,
    optInOpenMode: OptInOpenMode,
) : BaseConsentRequestViewModel(
    navigator = navigator,
    consentManager = consentManager,
    consentLogger = consentLogger,
    resourceProvider = resourceProvider,
    savedStateHandle = handle,
    closeOnFinish = optInOpenMode == OptInOpenMode.CONSENT_FLOW,
) {
    val openMode = optInOpenMode

    private val optInConsent = consentManager.optInConsent()

    init {
        viewModelScope.launch {
            // The flag is true only when the screen was opened from preferences; CONSENT_FLOW
            // gives false.
            mutableState.value = ConsentPage.ConsentOptInPage(openMode == OptInOpenMode.PREFERENCES_SCREEN)
        }
    }

    override fun closeIfPending() {
        // From preferences nothing happens here, so the screen closes only through onBack or
        // onPageCompleted.
        when (openMode) {
            OptInOpenMode.CONSENT_FLOW -> {
                // Clearing pending first keeps a second call from closing again.
                if (pending) {
                    pending = false
                    navigator.close2()
                }
            }
            OptInOpenMode.PREFERENCES_SCREEN -> Unit
        }
    }

    override fun onBack() {
        if (pending) {
            pending = false
            // The cast requires that the navigator held by the base class also implements
            // ConsentRouter; otherwise it throws ClassCastException.
            val router = navigator as ConsentRouter
            consentLogger.rejectAds()
            optInConsent.rejectConsent()
            consentManager.onFinalConsentProvided()
            // In CONSENT_FLOW mode nothing closes the screen here.
            if (openMode == OptInOpenMode.PREFERENCES_SCREEN) {
                router.close2()
            }
        }
    }

    override fun onPageCompleted() {
        if (pending) {
            pending = false
            val router = navigator as ConsentRouter
            consentLogger.acceptAds()
            optInConsent.setState(ConsentStatus.ACCEPTED)
            consentManager.onFinalConsentProvided()
            if (openMode == OptInOpenMode.PREFERENCES_SCREEN) {
                router.close2()
            }
        }
    }
}
