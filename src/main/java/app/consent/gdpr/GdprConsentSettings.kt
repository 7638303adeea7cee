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

    /** The vendor-list state and bool partners' consent the decision was given with; null before any. */
    var stateInfo: GdprConsentStateInfo?
}

class GdprConsentSettingsImpl(
    private val prefs: PrefixedPreferences,
    private val appPreferencesStorage: PreferenceFactory,
    private val gson: Gson
) : PreferenceConsentSettings<AdsConsentState>(prefs, AdsConsentState.UNKNOWN, AdsConsentStateCodec), GdprConsentSettings,
    vendorlist.VendorListSource, ads.partners.AdsPartnerSettings {

    // The last ad partner list version told (ads.partners.AdsPartnerListLoader).
    override val versionStorage = prefs.intPreference(0, "adsPartnerListVersion")

    // The stored TCF vendor list's state (vendorlist.VendorListRepository); -1: no list stored.
    override fun getVendorListVersion() = prefs.intPreference(-1, "vendorListVersion")
    override fun formatVersion() = prefs.intPreference(0, "vendorListFormatVersion")
    override fun language() = prefs.customPreference("vendorListLanguage", "", TextCodec)
    override fun vendorCount() = prefs.intPreference(0, "vendorCount")
    override fun getPurposes() = prefs.customPreference("purposes", "", TextCodec)
    override fun getLegIntPurposes() = prefs.customPreference("legIntPurposes", "", TextCodec)
    override fun getVendors() = prefs.customPreference("vendors", "", TextCodec)
    override fun getLegIntVendors() = prefs.customPreference("legIntVendors", "", TextCodec)

    override var stateInfo: GdprConsentStateInfo?
        get() {
            val version = prefs.intPreference(-1, "stateVersion")
            if (!version.hasValue()) return null
            val disclosed = prefs.customPreference("disclosedVendors", "", TextCodec)
            return GdprConsentStateInfo(
                vendorlist.VendorListStateInfo(
                    prefs.intPreference(0, "stateSpecificationVersion").get(), version.get(),
                    bits(getPurposes().get()), bits(getLegIntPurposes().get()), bits(getVendors().get()),
                    if (disclosed.hasValue()) bits(disclosed.get()) else null, bits(getLegIntVendors().get())
                ),
                ads.partners.AdsPartnerListStateInfo(
                    gson.fromJson(prefs.customPreference("boolPartnerConsent", "{}", TextCodec).get(),
                        com.lorrafen.consent2.agreement.gdpr.GdprConsentSettingsImplBoolPartnerConsentClosure().type)
                )
            )
        }
        set(value) {
            value ?: return
            val state = value.vendorListStateInfo
            prefs.intPreference(0, "stateSpecificationVersion").set(state.specificationVersion)
            getPurposes().set(text(state.purposes))
            getLegIntPurposes().set(text(state.legIntPurposes))
            getVendors().set(text(state.vendors))
            getLegIntVendors().set(text(state.legIntVendors))
            val disclosed = prefs.customPreference("disclosedVendors", "", TextCodec)
            state.disclosedVendors?.let { disclosed.set(text(it)) } ?: disclosed.clear()
            prefs.customPreference("boolPartnerConsent", "{}", TextCodec).set(gson.toJson(value.adsPartnerListStateInfo.boolPartnersConsent))
            // Written last: its presence says a state is stored.
            prefs.intPreference(-1, "stateVersion").set(state.version)
        }

    /** A bit set as one '0'/'1' a bit, from bit 1 on. */
    private fun text(bits: app.bitset.BitSet) = (1..bits.length).joinToString("") { if (bits[it]) "1" else "0" }

    private fun bits(text: String) = app.bitset.BitSetImpl(text.length).apply { text.forEachIndexed { i, c -> if (c == '1') setBitValue(i + 1, true) } }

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
