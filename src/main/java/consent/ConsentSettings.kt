package consent

import consent6.ConsentSettings as ConsentStoreSettings
import preferences.PreferenceValue

/**
 * Opt-in consent settings contract.
 */
interface ConsentSettings : ConsentStoreSettings<ConsentStatus> {

    /**
     * Flag indicates if opt-in consent applies to the user based on [AppliesProvider].
     */
    val optInApplies: PreferenceValue<Boolean>

    /**
     * Flag indicates if consent status of opt-in consent should be set automatically
     * if GDPR consent is set.
     */
    val migrateFromGdpr: PreferenceValue<Boolean>

}
