/*
 * Starts background work when the class is constructed, keeping stored vendor and cache data in
 * step with consent state. The init block repairs an ACCEPTED state that lacks saved consent or
 * vendors. While the state is ACCEPTED, it passes the latest vendor list to
 * vendorListStateInfoHelper on each consent change. It also writes each vendor update into
 * preferences and saves the vendorList cache after state changes. Every chain subscribes on one
 * computation scheduler and swallows its errors, so no failure reaches a caller.
 */
package app.consent.gdpr

import ads.partners.AdsPartnerStateFactory
import consent.module.ConsentModule
import app.consent.manager.ConsentManager
import consent7.AgapConsentManager
import app.consent.privacy.EPrivacyConsentManager
import app.consent.privacy.EPrivacyState
import app.consent.rx.shareStream
import consent.analytics.AnalyticsListStateFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import vendorlist.VendorListRepository
import vendorlist.VendorListStateFactory
import vendorlist.loadVendorList

/**
 * consentManager is a plain constructor parameter, not a property, and is read only in init to
 * observe consent.
 */
internal class MigrationContext(
    consentManager: ConsentManager,
    val consentRepository: ConsentController,
    val preferences: AgapConsentManager,
    val vendorList: EPrivacyConsentManager,
    val vendorListStateInfoHelper: VendorListStateFactory
) {
    val emptyVendors = AdsPartnerStateFactory.instance

    val emptyFeatures = AnalyticsListStateFactory.instance

    val specialVendorIds = setOf(2878)

    init {
        // The repair chain and the combineLatest chain below both use this repository.
        val vendors: VendorListRepository = consentRepository.vendorListRepository
        val computation: Scheduler = Schedulers.computation()

        // Accepted state with no saved consent or vendors: reload the list and store its vendors,
        // or an empty list if loading fails.
        if (consentRepository.getState() === ConsentStateMarker.ACCEPTED &&
            (consentRepository.savedConsent() == null || consentRepository.savedVendors() == null)
        ) {
            ConsentModule.instance.fine { "Wrong consent state detected: running a fix" }
            // onErrorReturn comes before flatMapCompletable, so a failed load still writes an
            // empty list, and onErrorComplete then also hides a failed write.
            vendors.loadVendorList(null)
                .map { it.vendors }
                .onErrorReturn { emptyList() }
                .flatMapCompletable { preferences.updateVendors(it) }
                .onErrorComplete()
                .subscribeOn(computation)
                .subscribe()
        }

        // combineLatest waits until both sources have emitted, then re-emits the latest vendor
        // list on every consent change.
        Observable
            .combineLatest(
                consentManager.observeConsent(),
                vendors.vendorListSubject.hide(),
                BiFunction { consent: Any, list: Any -> consent to list }
            )
            .map { it.second }
            .filter { consentRepository.getState() === ConsentStateMarker.ACCEPTED }
            .shareStream()
            .doOnNext { vendorListStateInfoHelper.update(it) }
            .subscribeOn(computation)
            .subscribe()

        // The error handling sits inside flatMapCompletable, so a failed write resets preferences
        // but leaves the outer updates stream subscribed for later updates.
        consentRepository.events.updates
            .flatMapCompletable {
                preferences.updateVendors(it)
                    .doOnError { preferences.reset() }
                    .onErrorComplete()
            }
            .subscribeOn(computation)
            .subscribe()

        // Only while the state is still UNKNOWN: take the first state change and save the cache
        // once.
        if (vendorList.getState() == EPrivacyState.UNKNOWN) {
            // The emitted value is ignored and the current state is read instead. If stateChanges
            // completes without emitting, firstOrError fails and onErrorComplete drops the error,
            // so saveCache runs at most once here.
            vendorList.stateChanges
                .map { vendorList.getState() }
                .firstOrError()
                .flatMapCompletable { vendorList.saveCache() }
                .onErrorComplete()
                .subscribeOn(computation)
                .subscribe()
        }

        vendorList.events.changes
            .flatMapCompletable {
                // A failed save resets vendorListStateInfoHelper, not vendorList, and the error is
                // then swallowed so later change events still trigger saves.
                vendorList.saveCache()
                    .doOnError { vendorListStateInfoHelper.reset() }
                    .onErrorComplete()
            }
            .subscribeOn(computation)
            .subscribe()
    }
}
