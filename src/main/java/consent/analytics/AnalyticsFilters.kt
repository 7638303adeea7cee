package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/** The analytics partners that ask consent for purposes. */
fun Iterable<AnalyticsData>.filterWithPurposes(): List<AnalyticsData> = filter { it.purposes.isNotEmpty() }

/** The analytics partners that rest on legitimate interest for some purposes. */
fun Iterable<AnalyticsData>.filterWithLegIntPurposes(): List<AnalyticsData> = filter { it.legIntPurposes.isNotEmpty() }

@JvmName("purposesOf")
fun filterWithPurposes(list: Iterable<AnalyticsData>): List<AnalyticsData> = list.filterWithPurposes()

@JvmName("legIntPurposesOf")
fun filterWithLegIntPurposes(list: Iterable<AnalyticsData>): List<AnalyticsData> = list.filterWithLegIntPurposes()
