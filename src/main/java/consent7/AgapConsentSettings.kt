package consent7

import agreement.agap.AgapSettings
import app.consent3.PrefixedPreferences

/** The stored AGAP partner count and the app version code it was counted for. */
internal class AgapConsentSettings(prefs: PrefixedPreferences) : AgapSettings {
    override val partnersCountPreference = prefs.intPreference(0, "partnersCount")
    override val countryPreference = prefs.intPreference(0, "partnersCountVersion")
}
