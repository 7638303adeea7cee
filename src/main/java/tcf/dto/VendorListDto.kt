package tcf.dto

import java.util.Date
import com.google.gson.annotations.SerializedName as ConfigKey

data class VendorListDto(
    @ConfigKey("gvlSpecificationVersion") val vendorListSpecificationVersion: Int? = null,
    @ConfigKey("vendorListVersion") val vendorListVersion: Int? = null,
    @ConfigKey("tcfPolicyVersion") val tcfPolicyVersion: Int? = null,
    @ConfigKey("lastUpdated") val lastUpdatedDate: Date? = null,
    @ConfigKey("purposes") val purposes: Map<String, PurposeDto>? = null,
    @ConfigKey("specialPurposes") val specialPurposes: Map<String, PurposeDto>? = null,
    @ConfigKey("features") val features: Map<String, PurposeDto>? = null,
    @ConfigKey("specialFeatures") val specialFeatures: Map<String, PurposeDto>? = null,
    @ConfigKey("stacks") val stacks: Map<String, StackDto>? = null,
    @ConfigKey("dataCategories") val dataCategories: Map<String, DataCategoryDto>? = null,
    @ConfigKey("vendors") val vendors: Map<String, VendorDto>? = null
) {
    /**
     * Shared by purposes, special purposes, features and special features, so any of these flags
     * may be null where the source omits them.
     */
    data class PurposeDto(
        @ConfigKey("id") val id: Int? = null,
        @ConfigKey("name") val name: String? = null,
        @ConfigKey("description") val description: String? = null,
        @ConfigKey("illustrations") val illustrations: List<String>? = null,
        @ConfigKey("consentable") val isConsentable: Boolean? = null,
        @ConfigKey("rightToObject") val hasRightToObject: Boolean? = null
    )

    data class StackDto(
        @ConfigKey("id") val id: Int? = null,
        @ConfigKey("name") val name: String? = null,
        @ConfigKey("description") val description: String? = null,
        @ConfigKey("purposes") val purposeIds: List<Int>? = null,
        @ConfigKey("specialFeatures") val specialFeatureIds: List<Int>? = null
    )

    data class DataCategoryDto(
        @ConfigKey("id") val id: Int? = null,
        @ConfigKey("name") val name: String? = null
    )

    /**
     * The purposes, legIntPurposes and flexiblePurposes lists hold ids that key into the maps of
     * VendorListDto; the maps are keyed by String, so an Int id must be converted before lookup.
     */
    data class VendorDto(
        @ConfigKey("id") val id: Int? = null,
        @ConfigKey("name") val name: String? = null,
        @ConfigKey("purposes") val purposeIds: List<Int>? = null,
        @ConfigKey("legIntPurposes") val legIntPurposes: List<Int>? = null,
        @ConfigKey("flexiblePurposes") val flexiblePurposeIds: List<Int>? = null,
        @ConfigKey("specialPurposes") val specialPurposeIds: List<Int>? = null,
        @ConfigKey("features") val featureIds: List<Int>? = null,
        @ConfigKey("specialFeatures") val specialFeatureIds: List<Int>? = null,
        @ConfigKey("dataRetention") val dataRetention: DataRetentionDto? = null,
        @ConfigKey("dataDeclaration") val dataDeclaration: List<Int>? = null,
        @ConfigKey("deletedDate") val deletedDate: String? = null,
        @ConfigKey("overflow") val overflow: OverflowDto? = null,
        @ConfigKey("urls") val urls: List<PrivacyUrlDto>? = null,
        @ConfigKey("usesCookies") val usesCookies: Boolean? = null,
        @ConfigKey("cookieMaxAgeSeconds") val cookieMaxAgeSeconds: Long? = null,
        @ConfigKey("cookieRefresh") val cookieRefresh: Boolean? = null,
        @ConfigKey("usesNonCookieAccess") val usesNonCookieAccess: Boolean? = null,
        @ConfigKey("deviceStorageDisclosureUrl") val deviceStorageDisclosureUrl: String? = null
    ) {
        // The purposes and specialPurposes maps here are keyed by id as String, parallel to the
        // top-level maps, with Int values per id; stdRetention applies where an id has no entry.
        data class DataRetentionDto(
            @ConfigKey("stdRetention") val stdRetention: Long? = null,
            @ConfigKey("purposes") val purposes: Map<String, Int>? = null,
            @ConfigKey("specialPurposes") val specialPurposes: Map<String, Int>? = null
        )

        data class OverflowDto(
            @ConfigKey("httpGetLimit") val httpGetLimit: Int? = null
        )

        // One entry per language, so urls may hold several entries for one vendor.
        data class PrivacyUrlDto(
            @ConfigKey("langId") val langId: String? = null,
            @ConfigKey("privacy") val privacy: String? = null,
            @ConfigKey("legIntClaim") val legIntClaim: String? = null
        )
    }
}
