package agreement.agap

import preferences.PreferenceValue

internal interface AgapSettings {
    /**
     * Cached partner count.
     */
    val partnersCountPreference: PreferenceValue<Int>
    /**
     * Holds the version code the cache was written for, despite its name.
     */
    val countryPreference: PreferenceValue<Int>
    /** The AGAP partners' consent as last saved, by partner id (AgapConsentManager.saveState). */
    val partnersConsentPreference: PreferenceValue<Map<Int, Boolean>>
    /** The partner list version that consent was saved for. */
    val versionPreference: PreferenceValue<Int>
}
