/*
 * Persists the privacy consent state and the analytics partner data in prefixed preferences. The
 * state goes through a codec that writes its integer value as text and reads it back, with UNKNOWN
 * as the starting default. The two partner maps are stored as JSON through gson, each under its
 * own key with its own type token, and the list version is kept as an int preference.
 */
package app.consent.privacy

import consent6.PreferenceConsentSettings
import preferences.PreferenceProperty
import preferences.PreferenceValue
import app.consent3.PrefixedPreferences
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.privacy.EPrivacyConsentSettingsImplAnalyticsPartnerConsentClosure
import com.lorrafen.consent2.agreement.privacy.EPrivacyConsentSettingsImplAnalyticsPartnerLegIntConsentClosure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Default implementation of [ConsentSettings]. Stores [PrivacyConsentState] and analytics list consent data.
 */
class ConsentSettingsImpl(
    private val preferences: PrefixedPreferences,
    val gson: Gson,
) : PreferenceConsentSettings<PrivacyConsentState>(
    preferences,
    PrivacyConsentState.UNKNOWN,
    object : PreferenceProperty.Codec<PrivacyConsentState> {
        /**
         * Writes only the numeric value, which deserialize matches back against each state's
         * value.
         */
        override fun serialize(value: PrivacyConsentState): String = value.value.toString()

        /**
         * Text that is not a number, or a number that no state carries, reads back as UNKNOWN; for
         * example, "abc" gives a null v and matches nothing.
         */
        override fun deserialize(s: String): PrivacyConsentState {
            val v = s.toIntOrNull()
            return PrivacyConsentState.values()
                .firstOrNull {
                    v != null &&
                        it.value == v
                }
                ?: PrivacyConsentState.UNKNOWN
        }
    },
), ConsentSettings {

    // The type token is cast to a raw map type for getJsonMap and the result is cast back, so the
    // stored JSON has to fit AnalyticsData keys and Boolean values.
    @Suppress("UNCHECKED_CAST")
    override fun getAnalyticsPartnerConsent(): PreferenceValue<Map<AnalyticsData, Boolean>> =
        getJsonMap(
            "analyticsPartnerConsent",
            gson,
            EPrivacyConsentSettingsImplAnalyticsPartnerConsentClosure() as TypeToken<Map<Any, Any>>,
        ) as PreferenceValue<Map<AnalyticsData, Boolean>>

    // Same storage as the partner consent map, but under the separate
    // analyticsPartnerLegIntConsent key.
    @Suppress("UNCHECKED_CAST")
    override fun getAnalyticsPartnerLegIntConsent(): PreferenceValue<Map<AnalyticsData, Boolean>> =
        getJsonMap(
            "analyticsPartnerLegIntConsent",
            gson,
            EPrivacyConsentSettingsImplAnalyticsPartnerLegIntConsentClosure() as TypeToken<Map<Any, Any>>,
        ) as PreferenceValue<Map<AnalyticsData, Boolean>>

    override fun getAnalyticsListVersion(): PreferenceValue<Int> {
        val prefs = preferences
        return prefs.intPreference(-1, "analyticsListVersion")
    }
}
