package app.consent.privacy

import consent6.ConsentSettings as StateSettings
import preferences.PreferenceValue
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * Privacy consent settings interface.
 * Stores [PrivacyConsentState] and analytics list consent data.
 */
interface ConsentSettings : StateSettings<PrivacyConsentState> {
    /**
     * Version of the analytics list the stored consent maps belong to.
     */
    fun getAnalyticsListVersion(): PreferenceValue<Int>

    /**
     * Legitimate-interest flags per analytics partner, kept apart from the purposes consent map.
     */
    fun getAnalyticsPartnerLegIntConsent(): PreferenceValue<Map<AnalyticsData, Boolean>>

    fun getAnalyticsPartnerConsent(): PreferenceValue<Map<AnalyticsData, Boolean>>
}
