/*
 * Builds consent state for non-IAB partners by mapping each partner name to one flag value; the
 * public entry grants consent to all of them. Duplicate names collapse into one map entry.
 */
package ads.partners

internal object AdsPartnerStateFactory {

    fun createConsentedState(boolPartnerList: List<AdsBoolPartnerData>): AdsPartnerListStateInfo =
        createStateInfo(boolPartnerList, true)

    private fun createStateInfo(boolPartnerList: List<AdsBoolPartnerData>, value: Boolean): AdsPartnerListStateInfo {
        val boolPartnersConsent: MutableMap<String, Boolean> = mutableMapOf()
        boolPartnerList.forEach {
            boolPartnersConsent[it.name] = value
        }
        return AdsPartnerListStateInfo(boolPartnersConsent)
    }
}
