/*
 * Stores opt-in consent status and its two flags in prefixed preferences, with status defaulting
 * to UNKNOWN.
 */
package consent

import app.consent3.PrefixedPreferences
import consent6.PreferenceConsentSettings
import preferences.PreferenceProperty

class ConsentSettingsImpl(prefs: PrefixedPreferences) :
    PreferenceConsentSettings<ConsentStatus>(
        prefs,
        ConsentStatus.UNKNOWN,
        object : PreferenceProperty.Codec<ConsentStatus> {
            /**
             * Status is stored as its code string; text that is not an integer or matches no code
             * reads back as UNKNOWN, e.g. "abc" gives null and so UNKNOWN.
             */
            override fun deserialize(rawValue: String): ConsentStatus {
                val code = rawValue.toIntOrNull()
                return ConsentStatus.values().firstOrNull { it.code == code }
                    ?: ConsentStatus.UNKNOWN
            }

            override fun serialize(value: ConsentStatus): String = value.code.toString()
        }
    ), ConsentSettings {

    /**
     * @see [ConsentSettings.optInApplies]
     */
    override val optInApplies = prefs.booleanPreference("optIn_applies")

    /**
     * @see [ConsentSettings.migrateFromGdpr]
     */
    override val migrateFromGdpr = prefs.booleanPreference("optIn_migrateFromGdpr")

}
