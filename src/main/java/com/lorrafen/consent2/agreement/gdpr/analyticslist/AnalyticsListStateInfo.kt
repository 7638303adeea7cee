package com.lorrafen.consent2.agreement.gdpr.analyticslist

import consent.analytics.filterWithLegIntPurposes
import consent.analytics.filterWithPurposes

/**
 * Represents state of all analytics partners
 *
 * @property purposesConsent Consent response state for analytics partners with purposes
 * @property legIntConsent Legitimate interest consent response state for analytics partners with legitimate interest purposes
 */
data class AnalyticsListStateInfo(
    val purposesConsent: Map<AnalyticsData, Boolean>,
    val legIntConsent: Map<AnalyticsData, Boolean>
) {

    private val consent: Map<AnalyticsData, Boolean>

    val resolvedConsent: Map<AnalyticsData, Boolean>
        get() = consent

    /**
     * Resolves one value for every AnalyticsData entry, even entries missing from both maps.
     */
    init {
        consent = AnalyticsData.entries.associateWith { analytics ->
            val consentForAnalytics = if (analytics.legIntPurposes.isEmpty()) {
                purposesConsent[analytics]
            } else {
                // Either grant suffices: legIntConsent true with purposesConsent false still gives
                // true.
                legIntConsent[analytics] == true || purposesConsent[analytics] == true
            }

            // A partner absent from purposesConsent resolves to false, so the map never holds
            // null.
            consentForAnalytics ?: false
        }
    }

    /** The partner's state as one character of the consent sync's `consent_analytics_state`: 1 allowed, else 0. */
    fun stateOf(analytics: AnalyticsData): String = if (resolvedConsent[analytics] == true) "1" else "0"

    /**
     * Shared presets; LEGINT_GRANTED grants exactly the partners that have legitimate interest
     * purposes.
     */
    companion object {
        // Legitimate interest granted & purposes denied.
        val LEGINT_GRANTED = AnalyticsListStateInfo(
            purposesConsent = filterWithPurposes(AnalyticsData.analyticsList).associateWith { false },
            legIntConsent = filterWithLegIntPurposes(AnalyticsData.analyticsList).associateWith { true }
        )

        // all consents - denied
        val ALL_DENIED = AnalyticsListStateInfo(
            purposesConsent = filterWithPurposes(AnalyticsData.analyticsList).associateWith { false },
            legIntConsent = filterWithLegIntPurposes(AnalyticsData.analyticsList).associateWith { false }
        )

        // all consents - granted
        val ALL_GRANTED = AnalyticsListStateInfo(
            purposesConsent = filterWithPurposes(AnalyticsData.analyticsList).associateWith { true },
            legIntConsent = filterWithLegIntPurposes(AnalyticsData.analyticsList).associateWith { true }
        )
    }
}
