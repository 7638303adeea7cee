/*
 * Holds per-partner consent flags keyed by the partner's name.
 */
package ads.partners

data class AdsPartnerListStateInfo(
    val boolPartnersConsent: Map<String, Boolean>
)
