package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

/**
 * Class that generates [AnalyticsListStateInfo] based on analytics data and predefined state.
 */
object AnalyticsListStateFactory {

    /**
     * Build [AnalyticsListStateInfo] with default state for all Analytics with possible purposes.
     *
     * @param analyticsList All existed Analytics list
     * @return Generated [AnalyticsListStateInfo]
     */
    fun createStateInfo(
        analyticsList: List<AnalyticsData>
    ): AnalyticsListStateInfo {
        // Both sets keep only visible entries; an entry with no purposes is absent from
        // purposesConsent and so reads as null.
        val purposes = analyticsList.filterWithPurposes()
        val legIntPurposes = analyticsList.filterWithLegIntPurposes()
        // Every kept entry starts consented, because initState is true.
        return buildStateInfo(purposes, legIntPurposes, true)
    }

    private fun buildStateInfo(
        filterWithPurposesOrLegInt: Iterable<AnalyticsData>,
        filterWithLegIntPurposes: Iterable<AnalyticsData>,
        initState: Boolean
    ): AnalyticsListStateInfo {
        // associateWith on a Set gives each entry exactly one key, so duplicates in the input
        // collapse.
        return AnalyticsListStateInfo(
            purposesConsent = filterWithPurposesOrLegInt.associateWith { initState },
            legIntConsent = filterWithLegIntPurposes.associateWith { initState }
        )
    }
}
