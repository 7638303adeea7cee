/*
 * Maps one analytics entry's consent flags from AnalyticsListStateInfo to an integer status code.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

/**
 * Create for each list separately consentStatus field.
 *
 * @param analyticsListStateInfo Provides information about valid GDPR analytics list.
 */
internal fun AnalyticsData.toConsentStatus(
    analyticsListStateInfo: AnalyticsListStateInfo
): Int {
    val purposesConsent = analyticsListStateInfo.purposesConsent[this]
    val legIntConsent = analyticsListStateInfo.legIntConsent[this]
    // For ETS both flags count: purposes true with legitimate interest false gives 1, and both
    // true gives 3; an entry missing from either map gives 9.
    return when (this) {
        AnalyticsData.ETS -> when (purposesConsent) {
            true -> when (legIntConsent) {
                true -> 3
                false -> 1
                null -> 9
            }
            false -> when (legIntConsent) {
                true -> 2
                false -> 0
                null -> 9
            }
            null -> {
                9
            }
        }
        else -> when (purposesConsent) {
            true -> 1
            false -> 0
            null -> 9
        }
    }
}
