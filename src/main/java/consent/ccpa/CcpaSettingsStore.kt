/*
 * Stores the CCPA do-not-sell state in prefixed preferences, encoding each state as its numeric
 * code. On creation it moves a legacy unprefixed applies flag into the prefixed one.
 */
package consent.ccpa

import app.consent3.PrefixedPreferences
import consent6.PreferenceConsentSettings
import preferences.PreferenceFactory
import preferences.PreferenceProperty
import preferences.PreferenceValue

class CcpaSettingsStore(
    preferences: PrefixedPreferences,
    olderFactory: PreferenceFactory
) : PreferenceConsentSettings<DoNotSellState>(preferences,
    DoNotSellState.UNKNOWN,
    object : PreferenceProperty.Codec<DoNotSellState> {
        override fun deserialize(value: String): DoNotSellState {
            // Non-numeric text gives null here, and null or a code that no entry has falls back to
            // UNKNOWN; for example, "abc" reads back as UNKNOWN.
            val code = value.toIntOrNull()
            return DoNotSellState.entries.firstOrNull { it.code == code }
                ?: DoNotSellState.UNKNOWN
        }

        override fun serialize(value: DoNotSellState): String {
            return value.code.toString()
        }
    }),
    CcpaSettings {

    override val applies: PreferenceValue<Boolean> = preferences.booleanPreference(key = "applies")

    override val usPrivacyString: PreferenceValue<String> = olderFactory.stringPreference(key = "IABUSPrivacy_String")

    internal val ccpaVersion: PreferenceValue<Int> = preferences.intPreference(0, key = "CCPA_VERSION")
    init {
        // Migrate old values
        if (ccpaVersion.get() < 1) {
            val legacyApplies = olderFactory.booleanPreference(key = "applies")
            if (legacyApplies.hasValue()) {
                applies.set(legacyApplies.get())
                legacyApplies.clear()
            }
        }
    }

}
