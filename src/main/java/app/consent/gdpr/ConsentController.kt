package app.consent.gdpr

import consent6.BaseConsentStore
import consent6.ConsentSettings

/** The GDPR ads consent: the stored [AdsConsentState] decision. */
class ConsentController(
    settings: ConsentSettings<AdsConsentState>,
    clock: io.bidmachine.internal.b_2
) : BaseConsentStore<AdsConsentState>(settings, clock) {

    fun reset() = setState(AdsConsentState.UNKNOWN)
}
