package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * [Set] of visible [AnalyticsData], that contains at least one purpose
 */
internal fun List<AnalyticsData>.filterWithPurposes(): Set<AnalyticsData> =
    filter { it.isVisible && it.purposes.isNotEmpty() }
        .toSet()

/**
 * [Set] of visible [AnalyticsData], that contains at least one purpose with legitimate interest
 */
internal fun List<AnalyticsData>.filterWithLegIntPurposes(): Set<AnalyticsData> =
    filter { it.isVisible && it.legIntPurposes.isNotEmpty() }
        .toSet()
