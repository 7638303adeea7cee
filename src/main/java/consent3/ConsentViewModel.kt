/*
 * Consent view model that reacts the first time an observed state asks for ads or opt-in consent.
 * It opens the matching page and arms a one-shot completion step, which grants easy consent and
 * logs terms acceptance.
 */
package consent3

import androidx.lifecycle.SavedStateHandle
import app.consent.ui.BaseConsentRequestViewModel
import app.consent.ui.ConsentPage
import app.consent2.ConsentManager
import app.consent2.ConsentState
import consent.navigation2.ConsentRouter
import consent2.ConsentEvents
import ui.text.ResourceProvider

internal class ConsentViewModel(
    navigator: ConsentRouter,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentEvents,
    savedStateHandle: SavedStateHandle,
    closeOnFinish: Boolean
) : BaseConsentRequestViewModel(
    navigator, resourceProvider, consentManager, consentLogger, savedStateHandle, closeOnFinish
) {

    override fun onPageCompleted() {
        // closeOnFinish works as a one-shot flag: clearing it first means a repeated completion
        // neither grants consent nor logs again until the flag is set once more.
        if (closeOnFinish) {
            closeOnFinish = false
            consentManager.onEasyConsentGranted()
            consentLogger.acceptTerms()
        }
    }

    override fun onStateChanged(state: ConsentState) {
        super.onStateChanged(state)

        // The shown flag lives in the SavedStateHandle, so a recreated view model with restored
        // state does not reopen the page.
        val isConsentShown = savedStateHandle.get<Boolean>("ads_consent_shown") ?: false
        if (!isConsentShown) {
            val page = when (state) {
                ConsentState.SHOW_ADS_CONSENT -> ConsentPage.ConsentAdsPage()
                ConsentState.SHOW_OPT_IN_CONSENT -> ConsentPage.ConsentOptInPage(false)
                else -> null
            }
            if (page != null) {
                //Open consent page on first emit
                closeOnFinish = true
                navigator.showPage(page)
                //Page is shown one time, save it in state
                savedStateHandle["ads_consent_shown"] = true
            }
        }
    }
}
