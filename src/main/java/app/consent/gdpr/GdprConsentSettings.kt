package app.consent.gdpr

import consent6.ConsentSettings
import consent6.PreferenceConsentSettings
import app.consent3.PrefixedPreferences
import com.google.gson.Gson
import preferences.PreferenceFactory

/** Stored GDPR ads consent, with the IAB values that the consent requests send. */
interface GdprConsentSettings : ConsentSettings<AdsConsentState> {
    /** IAB GPP section ids (`IABGPP_GppSID`) */
    val gppSid: String

    /** IAB TCF CMP SDK version (`IABTCF_CmpSdkVersion`) */
    val cmpSdkVersion: Int
}

class GdprConsentSettingsImpl(
    prefs: PrefixedPreferences,
    private val appPreferencesStorage: PreferenceFactory,
    gson: Gson
) : PreferenceConsentSettings<AdsConsentState>(prefs, AdsConsentState.UNKNOWN, AdsConsentStateCodec), GdprConsentSettings {

    override val gppSid: String get() = appPreferencesStorage.stringPreference("IABGPP_GppSID").get()

    override val cmpSdkVersion: Int get() = appPreferencesStorage.intPreference("IABTCF_CmpSdkVersion").get()

    private object AdsConsentStateCodec : preferences.PreferenceProperty.Codec<AdsConsentState> {
        override fun serialize(value: AdsConsentState) = value.id.toString()
        override fun deserialize(s: String) = AdsConsentState.entries.firstOrNull { it.id == s.toIntOrNull() } ?: AdsConsentState.UNKNOWN
    }
}
