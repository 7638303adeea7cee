/*
 * View model for the ads consent page, built on BaseConsentRequestViewModel with every dependency
 * passed through. onHide and onPageCompleted act only while pending is set and clear it first, so
 * each effect runs at most once per pending request. calculateVendorCount totals IAB, bool, AGAP
 * and visible analytics partners for the page text.
 */
package consent.ui.ads

import androidx.lifecycle.SavedStateHandle
import app.consent.ui.BaseConsentRequestViewModel
import app.consent2.ConsentManager2
import app.navigation.MelraNoOpenMode
import agreement.agap.AgapPartnersCountFetcher
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.module.ConsentModule
import consent.navigation2.ConsentRouter
import consent2.ConsentEvents
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import ui.text.ResourceProvider

internal class ConsentAdsViewModel(
    navigator: ConsentRouter,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager2,
    consentLogger: ConsentEvents,
    savedStateHandle: SavedStateHandle,
    closeOnFinish: Boolean,
) : BaseConsentRequestViewModel(
    navigator,
    resourceProvider,
    consentManager,
    consentLogger,
    savedStateHandle,
    closeOnFinish = closeOnFinish
) {

    /**
     * Closing the page without completing it sets the navigator back to MelraNoOpenMode.DEFAULT.
     */
    override fun onHide() {
        if (pending) {
            pending = false
            navigator.setMode(MelraNoOpenMode.DEFAULT)
        }
    }

    override fun onPageCompleted() {
        if (pending) {
            pending = false
            consentLogger.confirmAds()
            // Consent is confirmed and logged once: the GDPR state is reset, then granted.
            (consentManager as ConsentManager2).gdprState.reset()
            consentManager.onPrivacyConsentGranted()
        }
    }

    /**
     * Suspends only when the AGAP cache is invalid; for example iab=10, bool=2, agap=5 and 3
     * visible analytics entries give 20.
     */
    suspend fun calculateVendorCount(consentManager: ConsentManager2): Int {
        val iab = consentManager.gdprState.countIabPartners()
        val bool = consentManager.gdprState.countBoolPartners()
        // A valid cache supplies the stored count at once; otherwise the fetcher runs in ioContext
        // and the caller waits for it.
        val agap = if (consentManager.consentTracker.vendorSource.isCacheValid()) {
            consentManager.consentTracker.vendorSource.settings.partnersCountPreference.get()
        } else {
            ConsentModule.CONSENT.fine { "AGAP getPartnersCount wait..." }
            withContext(AppDispatchers.ioContext) {
                AgapPartnersCountFetcher(consentManager.consentTracker.vendorSource).get()
            }
        }
        // Analytics partners count only when the vendor list enables them, as the number of
        // visible AnalyticsData entries.
        val analytics = if (consentManager.vendorList.isAnalyticsEnabled()) {
            AnalyticsData.entries.count { it.isVisible }
        } else {
            0
        }
        ConsentModule.CONSENT.fine { "Partners count: iab=$iab, bool=$bool, agap=$agap, analytics=$analytics" }
        return iab + bool + analytics + agap
    }

}
