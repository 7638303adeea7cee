package vendorlist

import androidx.compose.material.k6_2
import app.agate2.isBlocked
import app.consent.privacy.PrivacyConsentState
import consent.applies.ConsentRegion
import consentlog.ConsentLog
import app.consent.gdpr.AdsConsentState
import app.viewbinding.ContextUtils
import java.util.concurrent.Callable
import java.util.logging.Level

class VendorListRefreshTask(
    private val provider: VendorListRepository,
    private val force: Boolean
) : Callable<Any> {
    /**
     * Checks run cheapest first and each returns early, so the network request only starts when
     * every skip condition fails.
     */
    override fun call(): Any {
        val flags = provider.flags
        val context = provider.appState
        val info = provider.appInfo

        // Skip if blocked
        if (flags.agate.flow.value.state.isBlocked()) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] app is blocked, skipped")
            }
            return xx.e_2.b
        }

        // Skip if vendor list is not needed
        val regionUpdated = info.getRegion() != ConsentRegion.EU &&
                provider.consentSettings.getState().get() == AdsConsentState.UNKNOWN
        val consentPrefsReady = provider.privacySettings
            .getState().get() == PrivacyConsentState.UNKNOWN
        // force overrides only this check; blocked and up-to-date still skip.
        if (regionUpdated && consentPrefsReady && !force) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped")
            }
            return xx.e_2.b
        }

        // Skip if already up to date
        if (provider.isUpToDate()) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
            }
            return xx.e_2.b
        }

        // Join the running refresh instead of starting a second one
        if (!context.inProgress.compareAndSet(false, true)) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
            }
            return context.asCompletable()
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[VendorList] refresh started")
        }
        // The installer package name is stored as the list's language and compared by isUpToDate,
        // so changing it makes the stored list stale.
        val listFetcher = ContextUtils.getInstallerPackageName(provider.context)
        val file = provider.vendorListStorage
        val checksum = info.vendorListVersion()
        val request = VendorListRequest(file, listFetcher, checksum)
        // The request runs on the ky.a_2.c scheduler, not on the caller's thread.
        val fetched = cy.a_2(request).c(ky.a_2.c)
        val mapped = cy.h_2(fetched, RefreshMapFunction(k6_2(provider, 1)))
        val saved = cy.d(mapped, sx.e_2(RefreshSuccessAction(provider, listFetcher, 0)::invoke))
        // The error action runs last so it also catches failures while saving.
        val handled = cy.c_2(saved, sx.e_2(RefreshErrorAction(provider, 0)::invoke))
        return xx.g_2(handled)
    }
}
