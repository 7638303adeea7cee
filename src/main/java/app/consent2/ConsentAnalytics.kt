/*
 * Holds one snapshot of consent inputs and answers the PartnerConsentState queries from it. A
 * vendor's consent comes from the first rule that applies: the do-not-sell state when ccpaApplies
 * is true, then the opt-in status, and otherwise the per-key map.
 */
package app.consent2

import analytics.ConfigKey
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import consent.ConsentStatus

data class ConsentAnalytics(
        val consentFlowCompleted: Boolean,
        override val region: ConsentRegion,
        val ccpaApplies: Boolean,
        val ccpaConsentState: DoNotSellState,
        val optInConsentApplies: Boolean,
        val optInConsentState: ConsentStatus,
        val consentMap: LinkedHashMap<ConfigKey, Boolean>,
) : PartnerConsentState {

    override val isFullyConsented: Boolean
        get() = consentFlowCompleted

    override fun isVendorConsented(key: ConfigKey): Boolean {
        // ccpaApplies wins even when optInConsentApplies is also true. A key missing from
        // consentMap counts as not consented: with both flags false and an empty map, every key
        // yields false.
        return when {
            ccpaApplies -> !ccpaConsentState.isOptedOut
            optInConsentApplies -> optInConsentState == ConsentStatus.ACCEPTED
            else -> consentMap[key] ?: false
        }
    }

    override val isTcfApplicable: Boolean
        get() = ccpaApplies

    override val isUsingGdprRules: Boolean
        get() = optInConsentApplies

    // The live map itself, so a caller that casts it back can change this object's state.
    override val vendorConsents: Map<ConfigKey, Boolean>
        get() = consentMap

    override fun toString(): String {
        return "ConsentAnalytics\nconsentFlowCompleted=" + consentFlowCompleted + ", \nregion=" + region +
                ", \nccpaApplies=" + ccpaApplies + ", \nccpaConsentState=" + ccpaConsentState +
                ", \noptInConsentApplies=" + optInConsentApplies + ", \noptInConsentState=" + optInConsentState +
                ", \nconsentMap=" + consentMap
    }
}
