package consent7

import agreement.agap.AgapSettings
import app.consent3.PrefixedPreferences

/** The stored AGAP partner count and the app version code it was counted for. */
internal class AgapConsentSettings(prefs: PrefixedPreferences) : AgapSettings {
    override val partnersCountPreference = prefs.intPreference(0, "partnersCount")
    override val countryPreference = prefs.intPreference(0, "partnersCountVersion")
    override val partnersConsentPreference = prefs.customPreference("agapPartnerConsent", emptyMap(), PartnerConsentCodec)
    override val versionPreference = prefs.intPreference(0, "agapPartnerConsentVersion")

    private object PartnerConsentCodec : preferences.PreferenceProperty.Codec<Map<Int, Boolean>> {
        private val gson = com.google.gson.Gson()
        override fun serialize(value: Map<Int, Boolean>): String = gson.toJson(value)
        override fun deserialize(s: String): Map<Int, Boolean> =
            gson.fromJson(s, com.lorrafen.consent2.agreement.agap.AgapConsentSettingsImplAgapPartnerConsentClosure().type)
    }
}
