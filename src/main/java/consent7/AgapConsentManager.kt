package consent7

import agreement.agap.AgapListProvider
import app.consent.gdpr.AdsConsentState
import consent6.BaseConsentStore
import consent6.ConsentSettings

/** The consent to Google's additional ad partners (AGAP), given or refused with the GDPR consent. */
class AgapConsentManager internal constructor(
    settings: ConsentSettings<AdsConsentState>,
    clock: io.bidmachine.internal.b_2,
    /** The AGAP partner list (its count is shown on the ads page). */
    internal val vendorSource: AgapListProvider
) : BaseConsentStore<AdsConsentState>(settings, clock) {

    fun accept() = setState(AdsConsentState.ACCEPTED)

    fun reject() = setState(AdsConsentState.REJECTED)

    fun reset() = setState(AdsConsentState.UNKNOWN)

    /** The stored decision as each of [partners]' consent: all given when accepted, none otherwise. */
    fun getConsentStateInfo(partners: List<agreement.agap.AgapPartner>): AgapConsentStateInfo =
        AgapConsentStateInfo(partners.associate { it.id to (getState() == AdsConsentState.ACCEPTED) })
}
