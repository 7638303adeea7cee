package com.lorrafen.consent2.sync.dto

/**
 * Data transfer object for the sync request.
 */
data class SyncRequestDto(
    val consentEasyData: ConsentEasyDto?,
    val consentAdsData: ConsentAdsDto,
    val appVersion: String,
    val buildNumber: String,
    val osVersion: String,
    val moduleVersion: String,
    val moduleType: String
) {

    /**
     * Data transfer object for use in [SyncRequestDto].
     */
    data class ConsentEasyDto(val state: Int, val date: String)

    /**
     * Data transfer object for use in [SyncRequestDto].
     */
    data class ConsentAdsDto(
        val gdprData: GdprDto?,
        val ccpaData: CcpaDto?,
        val agapConsent: String,
        val optInData: OptInDto?,
        val region: Int,
        val lat: Int,
    ) {

        /**
         * Data transfer object to use in [ConsentAdsDto].
         */
        data class GdprDto(
            val vendorListVersion: Int,
            val language: String,
            val purposeConsents: String,
            val purposeLegitimateInterests: String,
            val vendorConsents: String,
            val disclosedVendors: String?,
            val vendorLegitimateInterests: String,
            val adsPartnerListData: LinkedHashMap<String, Number>,
            val analyticsPartnerListData: LinkedHashMap<String, Number>?,
            val date: String,
        )

        /**
         * Data transfer object to use in [ConsentAdsDto].
         */
        data class CcpaDto(
            val isDoNotSellMyDataEnabled: Int,
            val date: String
        )

        /**
         * Data transfer object to use in [ConsentAdsDto]; the serializer writes firstModifiedDate
         * as created_date and lastModifiedDate as updated_date.
         */
        data class OptInDto(
            val state: Int,
            val firstModifiedDate: Long,
            val lastModifiedDate: Long,
        )
    }
}
