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
}
