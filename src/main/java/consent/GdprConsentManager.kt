package consent

import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.ConsentController
import consent.applies.AppliesProvider
import consent.applies.ConsentRegion
import consent.module.ConsentModule
import consent6.BaseConsentStore
import consent6.ConsentStore
import app.time.Clock
import java.util.logging.Level

class GdprConsentManager(
    settings: ConsentSettings,
    clock: Clock,
    appliesProvider: AppliesProvider,
    private val stateProvider: ConsentController
) : BaseConsentStore<ConsentStatus>(settings, clock), ConsentStore<ConsentStatus> {

    private val tag = "[${GdprConsentManager::class.java.simpleName}]"

    private val settings = settings

    init {
        // If no migration flag is stored yet, allow migration from GDPR
        // when the GDPR consent state is already known.
        if (!settings.migrateFromGdpr.hasValue()) {
            // This is decided once, on first launch with no stored flag, from the GDPR state at
            // that time.
            settings.migrateFromGdpr.set(stateProvider.state != AdsConsentState.UNKNOWN)
            ConsentModule.logger.log(Level.CONFIG) {
                "$tag Allow migration for Opt-in consent from GDPR: ${stateProvider.state != AdsConsentState.UNKNOWN}"
            }
        }

        // Each region emission reapplies opt-in and may migrate from GDPR, so the subscription
        // must start after the migration flag is set above.
        appliesProvider.regionChanges
            .doOnNext(RegionChangeListener(this)::invoke)
            .subscribe()
    }

    /**
     * Clears the status and both timestamps, so the next change is recorded as the first
     * modification.
     */
    fun reset() {
        setState(ConsentStatus.UNKNOWN)
        settings.firstModifiedTimestamp.clear()
        settings.lastModifiedTimestamp.clear()
    }

    fun isOptInApplied(): Boolean = settings.optInApplies.get()

    /**
     * Apply consent region: turn on or turn off [ConsentSettings.optInApplies] flag,
     * depending on whether the region is the opt-in region.
     * Also launch migration logic from GDPR data (if enabled).
     *
     * @param region region that matches user's geolocation.
     */
    fun applyRegion(region: ConsentRegion) {
        // If region is the opt-in region => enable opt-in.
        val optInApplied = region == ConsentRegion.OPT_IN
        settings.optInApplies.set(optInApplied)
        // Listeners are notified of the applies flag before any migrated state change.
        notifyChanged()

        // Apply opt-in consent state from GDPR consent format, if this migration flag is set
        if (isOptInApplied() && (state == ConsentStatus.UNKNOWN) && settings.migrateFromGdpr.get()) {
            when (stateProvider.state) {
                AdsConsentState.ACCEPTED -> {
                    ConsentModule.logger.log(Level.CONFIG) {
                        "$tag Opt-in consent accepted due to accepted GDPR consent"
                    }
                    setState(ConsentStatus.ACCEPTED)
                }
                // Partial GDPR consent counts as a rejection for opt-in.
                AdsConsentState.REJECTED, AdsConsentState.PARTIAL -> {
                    ConsentModule.logger.log(Level.CONFIG) {
                        "$tag Opt-in consent rejected due to partial|rejected GDPR consent"
                    }
                    setState(ConsentStatus.REJECTED)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    fun rejectConsent() {
        setState(ConsentStatus.REJECTED)
    }
}
