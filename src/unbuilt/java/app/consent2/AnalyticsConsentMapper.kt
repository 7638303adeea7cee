/*
 * Turns the GDPR-applies flag into an optional per-entry analytics consent map, returning None
 * while the GDPR vendor data is still pending. Three cases are tried in order: GDPR applying in an
 * EU region, then an applied opt-in, then neither, in which case every AnalyticsData entry is
 * allowed.
 */
package app.consent2

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import app.consent.gdpr.AdsConsentState
import log.Mlog
import consent.ConsentStatus
import preferences.None
import preferences.Some

internal class AnalyticsConsentMapper(private val manager: ConsentManagerImpl) :
        Function1<Boolean, Any> {

    override fun invoke(gdprApplies: Boolean): Any {
        with(manager) {
            val analyticsListState = analyticsConsent
            val gdprConsent = gdprConsent

            if (gdprApplies && analyticsListState.isEuRegion) {
                val vendorListData = gdprConsent.vendorListData()

                // check default consent state before got vendor list
                if (vendorListData == null && isConsentComplete && gdprConsent.state != AdsConsentState.UNKNOWN) {
                    Mlog.config {
                        "[ConsentManager][Analytics]: vendor list state is not ready, waiting.."
                    }
                    return None
                }

                // An entry whose vendor has no vendorId keeps its resolved consent. An entry with
                // a vendorId gets true or false from the vendor list, or null when no list is
                // loaded.
                return Some(
                        analyticsListState.getAnalyticsListInfo().resolvedConsent.mapValues { (vendor, consent) ->
                            if (vendor.vendorId != null) {
                                // vendors without loaded vendor list stay undecided
                                if (vendorListData != null) {
                                    val vendorId = vendor.vendorId
                                    if (vendorId != null) {
                                        val hasVendorConsent = vendorListData.vendors.get(vendorId)
                                        val hasLegIntVendorConsent = vendorListData.legIntVendors.get(vendorId)
                                        // A vendor needs its own vendor consent, and needs
                                        // legitimate-interest vendor consent only if it declares
                                        // legitimate-interest purposes. For example, vendor
                                        // consent true, empty legIntPurposes and a false
                                        // legitimate-interest flag give true.
                                        val hasVendorLegitInConsent =
                                                hasVendorConsent &&
                                                        (vendor.legIntPurposes.isEmpty() || hasLegIntVendorConsent)
                                        // Every declared purpose and every legitimate-interest
                                        // purpose must also be consented. all() on an empty list
                                        // is true, so a vendor with no purposes passes on vendor
                                        // consent alone.
                                        hasVendorLegitInConsent &&
                                                vendor.purposes.all { vendorListData.purposeConsents.get(it) } &&
                                                vendor.legIntPurposes.all { vendorListData.legIntPurposeConsents.get(it) }
                                    } else {
                                        true
                                    }
                                } else {
                                    null
                                }
                            } else {
                                consent
                            }
                        }
                )
            } else if (optInConsent.isOptInApplied) {

                // once the opt-in is answered every analytics entry is allowed
                val isAccounted = optInConsent.state != ConsentStatus.UNKNOWN

                // Before an answer, an entry is allowed only if its analytics default is false.
                // With state UNKNOWN, an entry whose default is true maps to false.
                return Some(
                        AnalyticsData.entries.associateWith { isAccounted || !it.analytics.default }
                )
            } else {

                return Some(
                        AnalyticsData.entries.associateWith { true }
                )
            }

        }
    }
}
