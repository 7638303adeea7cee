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
    private val prefs: PrefixedPreferences,
    private val appPreferencesStorage: PreferenceFactory,
    gson: Gson
) : PreferenceConsentSettings<AdsConsentState>(prefs, AdsConsentState.UNKNOWN, AdsConsentStateCodec), GdprConsentSettings,
    vendorlist.VendorListSource {

    // The stored TCF vendor list's state (vendorlist.VendorListRepository); -1: no list stored.
    override fun getVendorListVersion() = prefs.intPreference(-1, "vendorListVersion")
    override fun formatVersion() = prefs.intPreference(0, "vendorListFormatVersion")
    override fun language() = prefs.customPreference("vendorListLanguage", "", TextCodec)
    override fun vendorCount() = prefs.intPreference(0, "vendorCount")
    override fun getPurposes() = prefs.customPreference("purposes", "", TextCodec)
    override fun getLegIntPurposes() = prefs.customPreference("legIntPurposes", "", TextCodec)
    override fun getVendors() = prefs.customPreference("vendors", "", TextCodec)
    override fun getLegIntVendors() = prefs.customPreference("legIntVendors", "", TextCodec)

    private object TextCodec : preferences.PreferenceProperty.Codec<String> {
        override fun serialize(value: String) = value
        override fun deserialize(s: String) = s
    }

    override val gppSid: String get() = appPreferencesStorage.stringPreference("IABGPP_GppSID").get()

    override val cmpSdkVersion: Int get() = appPreferencesStorage.intPreference("IABTCF_CmpSdkVersion").get()

    private object AdsConsentStateCodec : preferences.PreferenceProperty.Codec<AdsConsentState> {
        override fun serialize(value: AdsConsentState) = value.id.toString()
        override fun deserialize(s: String) = AdsConsentState.entries.firstOrNull { it.id == s.toIntOrNull() } ?: AdsConsentState.UNKNOWN
    }
}
