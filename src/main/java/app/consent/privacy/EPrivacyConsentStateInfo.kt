/*
 * Data class holding one analytics list state info, compared by value.
 */
package app.consent.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

data class EPrivacyConsentStateInfo(
    val analyticsListStateInfo: AnalyticsListStateInfo,
)
