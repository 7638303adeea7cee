package vendorlist

import agate.isAgateEnabled
import agateconfig.isBlocked
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import tcf.dto.VendorListDto
import app.consent.privacy.PrivacyConsentState
import consent.applies.ConsentRegion
import consentlog.ConsentLog
import app.consent.gdpr.AdsConsentState
import java.util.concurrent.Callable
import java.util.logging.Level

internal class VendorListRefreshTask(
    private val provider: VendorListRepository,
    private val force: Boolean
) : Callable<Completable> {
    /**
     * Checks run cheapest first and each returns early, so the network request only starts when
     * every skip condition fails.
     */
    override fun call(): Completable {
        val flags = provider.flags
        val context = provider.appState
        val info = provider.appInfo

        // Skip if blocked
        if (isAgateEnabled(flags) && isBlocked(flags.configHolder.state.value.flags)) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] app is blocked, skipped")
            }
            return Completable.complete()
        }

        // Skip if vendor list is not needed
        val regionUpdated = info.getRegion() != ConsentRegion.EU &&
                provider.consentSettings.state.get() == AdsConsentState.UNKNOWN
        val consentPrefsReady = provider.privacySettings
            .state.get() == PrivacyConsentState.UNKNOWN
        // force overrides only this check; blocked and up-to-date still skip.
        if (regionUpdated && consentPrefsReady && !force) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped")
            }
            return Completable.complete()
        }

        // Skip if already up to date
        if (provider.isUpToDate()) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
            }
            return Completable.complete()
        }

        // Join the running refresh instead of starting a second one
        if (!context.ready.compareAndSet(false, true)) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
            }
            return context.observe()
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[VendorList] refresh started")
        }
        // The installer package name is stored as the list's language and compared by isUpToDate,
        // so changing it makes the stored list stale.
        val listFetcher = provider.installerPackage()
        val file = provider.vendorListStorage
        val checksum = info.gdprVendorListVersion
        // The list is asked in the device's language; the server names the language it answers in.
        val request = VendorListFetcher(file, java.util.Locale.getDefault().toLanguageTag(), checksum)
        // The request runs on the io scheduler, not on the caller's thread.
        val fetched = Single.create(request).subscribeOn(Schedulers.io())
        val mapped = fetched.map { (language, json) -> json to provider.converter.toVendorList(language, provider.gson.fromJson(json, VendorListDto::class.java)) }
        val saved = mapped.doOnSuccess { (json, response) ->
            // The list is saved before the gate is opened, so a waiting refresh sees the new data.
            provider.saveVendorList(response, listFetcher, json)
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] Vendor list updated, version=${response.version}")
            }
            context.reset()
        }
        // The error action runs last so it also catches failures while saving.
        val handled = saved.doOnError {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.WARNING, "[VendorList] Error on vendor list refresh: ${it.message}")
            }
            // Opening the gate here lets the next refresh start after a failure as well.
            context.reset()
        }
        // Disposing before the request ends also opens the gate, so later refreshes are not stuck.
        return handled.doOnDispose { context.reset() }.ignoreElement()
    }
}
