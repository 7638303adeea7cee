package consent7

import agreement.agap.AgapListProvider
import app.consent.gdpr.AdsConsentState
import consent6.BaseConsentStore
import consent6.ConsentSettings

/** The consent to Google's additional ad partners (AGAP), given or refused with the GDPR consent. */
class AgapConsentManager internal constructor(
    settings: ConsentSettings<AdsConsentState>,
    clock: app.time.Clock,
    /** The AGAP partner list (its count is shown on the ads page). */
    internal val vendorSource: AgapListProvider
) : BaseConsentStore<AdsConsentState>(settings, clock) {

    fun accept() = setState(AdsConsentState.ACCEPTED)

    fun reject() = setState(AdsConsentState.REJECTED)

    fun reset() = setState(AdsConsentState.UNKNOWN)

    /** The decision with each partner's consent it was given with (the ad preferences' choices): stored, read back by [getConsentStateInfo]. */
    fun saveState(state: AgapConsentState, info: AgapConsentStateInfo) {
        vendorSource.settings.partnersConsentPreference.set(info.partnersConsent)
        vendorSource.settings.versionPreference.set(info.version)
        setState(state)
    }

    /**
     * Each of [partners]' consent: as saved by [saveState]; a partner never saved on takes the
     * stored decision (given when accepted, else not). The version is the partner list's (the app
     * version code it was read for).
     */
    fun getConsentStateInfo(partners: List<agreement.agap.AgapPartner>): AgapConsentStateInfo {
        val saved = vendorSource.settings.partnersConsentPreference.get()
        return AgapConsentStateInfo(
            partners.associate { it.id to (saved[it.id] ?: (getState() == AdsConsentState.ACCEPTED)) },
            vendorSource.settings.countryPreference.get()
        )
    }
}
