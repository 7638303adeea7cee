package app.consent.privacy

import app.consent.easy.EasyConsentState

/**
 * Maps each emission to the current [EasyConsentState] of [EPrivacyConsentManagerImpl.consentProvider].
 */
class ConsentStateMapper(val manager: EPrivacyConsentManagerImpl) :
    Function1<Unit, EasyConsentState> {

    /**
     * The emitted value carries no data; each emission only triggers a fresh read of the
     * provider's current state.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: Unit): EasyConsentState =
        manager.consentProvider.state
}
