package app.consent.gdpr

import ads.partners.AdsPartnerListStateInfo
import vendorlist.VendorListStateInfo

/** The stored GDPR consent: the IAB vendor-list state and the bool ad partners' consent. */
data class GdprConsentStateInfo(
    val vendorListStateInfo: VendorListStateInfo,
    val adsPartnerListStateInfo: AdsPartnerListStateInfo,
)
