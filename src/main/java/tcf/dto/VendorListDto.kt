/*
 * Plain data holders that Gson fills from a vendor-list JSON document, with each @SerializedName
 * giving the exact JSON key, so renaming a Kotlin property is harmless but editing an annotation
 * changes which key is read. Every parameter is nullable with a null default, so a key missing
 * from the JSON leaves its property null and callers must null-check each one. Because all
 * parameters have defaults, Kotlin also generates a no-argument constructor for each class. The
 * nested classes mirror nested JSON objects, and the top-level collections are maps keyed by
 * String.
 */
package tcf.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys, such as vendorListSpecificationVersion reading
 * "gvlSpecificationVersion". lastUpdatedDate is converted by whatever Date handling the Gson
 * instance has.
 */
data class VendorListDto(
    @SerializedName("gvlSpecificationVersion") val vendorListSpecificationVersion: Int? = null,
    @SerializedName("vendorListVersion") val vendorListVersion: Int? = null,
    @SerializedName("tcfPolicyVersion") val tcfPolicyVersion: Int? = null,
    @SerializedName("lastUpdated") val lastUpdatedDate: Date? = null,
    @SerializedName("purposes") val purposes: Map<String, PurposeDto>? = null,
    @SerializedName("specialPurposes") val specialPurposes: Map<String, PurposeDto>? = null,
    @SerializedName("features") val features: Map<String, PurposeDto>? = null,
    @SerializedName("specialFeatures") val specialFeatures: Map<String, PurposeDto>? = null,
    @SerializedName("stacks") val stacks: Map<String, StackDto>? = null,
    @SerializedName("dataCategories") val dataCategories: Map<String, DataCategoryDto>? = null,
    @SerializedName("vendors") val vendors: Map<String, VendorDto>? = null
) {
    /**
     * Shared by the purposes, specialPurposes, features and specialFeatures maps, so isConsentable
     * and hasRightToObject stay null for entries whose JSON omits them.
     */
    data class PurposeDto(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("illustrations") val illustrations: List<String>? = null,
        @SerializedName("consentable") val isConsentable: Boolean? = null,
        @SerializedName("rightToObject") val hasRightToObject: Boolean? = null
    )

    /**
     * Ids here are Int lists while the top-level maps use String keys, so matching a stack to its
     * purposes needs a conversion such as 3 to "3".
     */
    data class StackDto(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("purposes") val purposeIds: List<Int>? = null,
        @SerializedName("specialFeatures") val specialFeatureIds: List<Int>? = null
    )

    data class DataCategoryDto(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null
    )

    /**
     * deletedDate is kept as a raw String with no date parsing, unlike the top-level lastUpdated.
     */
    data class VendorDto(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("purposes") val purposeIds: List<Int>? = null,
        @SerializedName("legIntPurposes") val legIntPurposes: List<Int>? = null,
        @SerializedName("flexiblePurposes") val flexiblePurposeIds: List<Int>? = null,
        @SerializedName("specialPurposes") val specialPurposeIds: List<Int>? = null,
        @SerializedName("features") val featureIds: List<Int>? = null,
        @SerializedName("specialFeatures") val specialFeatureIds: List<Int>? = null,
        @SerializedName("dataRetention") val dataRetention: DataRetentionDto? = null,
        @SerializedName("dataDeclaration") val dataDeclaration: List<Int>? = null,
        @SerializedName("deletedDate") val deletedDate: String? = null,
        @SerializedName("overflow") val overflow: OverflowDto? = null,
        @SerializedName("urls") val urls: List<PrivacyUrlDto>? = null,
        @SerializedName("usesCookies") val usesCookies: Boolean? = null,
        @SerializedName("cookieMaxAgeSeconds") val cookieMaxAgeSeconds: Long? = null,
        @SerializedName("cookieRefresh") val cookieRefresh: Boolean? = null,
        @SerializedName("usesNonCookieAccess") val usesNonCookieAccess: Boolean? = null,
        @SerializedName("deviceStorageDisclosureUrl") val deviceStorageDisclosureUrl: String? = null
    ) {
        // stdRetention is a Long, while the per-purpose maps hold Int values keyed by String ids.
        data class DataRetentionDto(
            @SerializedName("stdRetention") val stdRetention: Long? = null,
            @SerializedName("purposes") val purposes: Map<String, Int>? = null,
            @SerializedName("specialPurposes") val specialPurposes: Map<String, Int>? = null
        )

        data class OverflowDto(
            @SerializedName("httpGetLimit") val httpGetLimit: Int? = null
        )

        // Each entry is tagged with a langId.
        data class PrivacyUrlDto(
            @SerializedName("langId") val langId: String? = null,
            @SerializedName("privacy") val privacy: String? = null,
            @SerializedName("legIntClaim") val legIntClaim: String? = null
        )
    }
}
