/*
 * Holds three bodies chosen by type: 0 and 1 forward to Ah.a and APSBannerAdapter.a, and any other
 * value recomputes the stored per-analytics consent after the analytics list changes. That last
 * branch reads the GDPR consent state, the stored AnalyticsListStateInfo and the granted purposes
 * from the MigrationContext. It logs them, builds a new state info and saves it through
 * updateAnalyticsListState, returning Unit either way.
 */
package adapters

import app.consent.gdpr.MigrationContext
import com.amazon.device.ads.DTBAdResponse
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.inmobi.media.Ah
import com.inmobi.media.nh_2
import com.ironsource.adapters.aps.banner.APSBannerAdapter
import consent.analytics.analyticsWithLegIntPurposes
import consent.analytics.analyticsWithPurposes
import consent.module.ConsentModule
import consent.state.GdprConsentState
import java.util.logging.Level

/** Shared function object; [type] selects which body runs. */
class ConsentMigrator(@JvmField val receiver: Any?, @JvmField val type: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> Ah.a(receiver as Ah, arg as nh_2)
        1 -> APSBannerAdapter.a(receiver as APSBannerAdapter, arg as DTBAdResponse)
        else -> {
            val context = receiver as MigrationContext
            val analyticsList = arg as List<AnalyticsData>
            val factory = context.analyticsListStateFactory
            val gdprConsentManager = context.gdprConsentManager
            val state = gdprConsentManager.state
            val stateInfo = gdprConsentManager.getAnalyticsListStateInfo()
            val grantedPurposes = context.consentManager.consentData()?.purposes
            val log = ConsentModule.consentModule
            // The message string is built only when the module's logging is enabled.
            if (log.enabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[ConsentMigrate] AnalyticsList change detected, state=" + state +
                        ", analyticsListStateInfo=" + stateInfo + ", purposes=" + grantedPurposes +
                        ", analyticsListStateInfo=" + stateInfo
                )
            }
            // Without purpose data, ACCEPTED grants every item through createAccepted. REJECTED
            // builds a state from the purpose and legitimate-interest subsets with false. UNKNOWN
            // and PARTIAL give null, so nothing is saved.
            val newStateInfo = if (grantedPurposes == null) {
                when (state) {
                    GdprConsentState.UNKNOWN -> null
                    GdprConsentState.ACCEPTED -> factory.createAccepted(analyticsList)
                    GdprConsentState.REJECTED -> factory.create(
                        analyticsWithPurposes(analyticsList),
                        analyticsWithLegIntPurposes(analyticsList),
                        false
                    )
                    GdprConsentState.PARTIAL -> null
                }
            } else {
                val oldPurposeConsents = stateInfo.purposeConsents
                val oldLegIntConsents = stateInfo.legIntConsents
                val purposeAnalytics = analyticsWithPurposes(analyticsList)
                val legIntAnalytics = analyticsWithLegIntPurposes(analyticsList)
                // An entry is true only if the item is among the analytics with purposes and the
                // state allows it. Under PARTIAL, an item stored as false stays false, and an item
                // missing from the old map counts as not refused. For example, an item with
                // purposes 1 and 3 is true only if both are granted.
                val purposeConsents = analyticsList.associateWith { data ->
                    purposeAnalytics.contains(data) && when (state) {
                        GdprConsentState.UNKNOWN -> false
                        GdprConsentState.ACCEPTED -> true
                        GdprConsentState.REJECTED -> false
                        // an earlier refusal stays; otherwise every purpose must be granted
                        GdprConsentState.PARTIAL -> oldPurposeConsents[data] != false &&
                            data.purposes.all { grantedPurposes.get(it) }
                    }
                }
                // Applies the same rule to legitimate interest, using legIntPurposes and the old
                // legIntConsents.
                val legIntConsents = analyticsList.associateWith { data ->
                    legIntAnalytics.contains(data) && when (state) {
                        GdprConsentState.UNKNOWN -> false
                        GdprConsentState.ACCEPTED -> true
                        GdprConsentState.REJECTED -> false
                        GdprConsentState.PARTIAL -> oldLegIntConsents[data] != false &&
                            data.legIntPurposes.all { grantedPurposes.get(it) }
                    }
                }
                AnalyticsListStateInfo(purposeConsents, legIntConsents)
            }
            // A null result leaves the stored state as it was.
            if (newStateInfo != null) {
                gdprConsentManager.updateAnalyticsListState(state, newStateInfo)
            }
            Unit
        }
    }
}
