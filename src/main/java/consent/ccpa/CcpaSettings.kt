package consent.ccpa

import consent6.ConsentSettings
import preferences.PreferenceProperty
import preferences.PreferenceValue

/**
 * Consent settings whose state is a DoNotSellState, plus the CCPA fields.
 */
interface CcpaSettings : ConsentSettings<DoNotSellState> {

    /// whether the CCPA rules apply
    val applies: PreferenceProperty<Boolean>

    /// iabString for the us rules
    val usPrivacyString: PreferenceValue<String>

}
