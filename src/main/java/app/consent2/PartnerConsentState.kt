package app.consent2

import analytics.ConfigKey
import consent.applies.ConsentRegion

/** What the consent flow allows each analytics partner (the analytics adapters read it). */
interface PartnerConsentState {
    val region: ConsentRegion
    val isFullyConsented: Boolean
    val isTcfApplicable: Boolean
    val isUsingGdprRules: Boolean

    fun isVendorConsented(key: ConfigKey): Boolean

    val vendorConsents: Map<ConfigKey, Boolean>
}
