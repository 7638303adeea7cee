/*
 * Converts a parsed vendor-list DTO into VendorListData, checking required fields along the way.
 * toVendorList first builds id-keyed maps of purposes, special purposes, features and data
 * categories. It then resolves each vendor's and stack's id references against those maps. A bad
 * purpose, data category, version or language throws and aborts the whole conversion, while a bad
 * vendor or stack is only dropped. The class keeps no state between calls.
 */
package tcf.dto

import com.lorrafen.consent2.agreement.gdpr.vendorlist.DataCategoryData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import java.text.SimpleDateFormat
import java.util.TimeZone
import purpose.PurposeType
import vendorlist.StackData
import vendorlist.VendorData
import vendorlist.VendorListData

class VendorListMapper {

    /**
     * A null map yields an empty result. The DTO map keys are ignored and each entry is keyed by
     * its own id. Name and description must be non-null and non-empty, while illustrations only
     * has to be non-null. Any failure throws out of toVendorList. With duplicate ids, associateBy
     * keeps the last value at the first one's position: entries with ids 3, 5, 3 give keys 3 and
     * 5, and key 3 holds the later entry.
     */
    private fun toPurposeMap(
        purposeType: PurposeType,
        dto: Map<String, VendorListDto.PurposeDto>?
    ): Map<Int, PurposeData> {
        return dto?.let { purposes ->
            purposes
                .values
                .map {
                    val id = requireNotNull(it.id?.toInt()) {
                        "Purpose id must not be null, purpose=$it"
                    }
                    val name = requireNotNull(it.name?.takeIf(String::isNotEmpty)) {
                        "Purpose name must not be empty, purpose=$it"
                    }
                    val description = requireNotNull(it.description?.takeIf(String::isNotEmpty)) {
                        "Purpose description must not be empty, purpose=$it"
                    }
                    val illustrations = requireNotNull(it.illustrations) {
                        "Purpose illustrations must not be empty, purpose=$it"
                    }
                    PurposeData(
                        purposeType = purposeType,
                        id = id,
                        name = name,
                        description = description,
                        illustrations = illustrations
                    )
                }
                .associateBy(PurposeData::id)
        }.orEmpty()
    }

    /**
     * The lookup maps are built before vendors and stacks because both resolve their numeric
     * references against them. A missing entry there makes the referring vendor or stack invalid.
     */
    fun toVendorList(language: String, dto: VendorListDto): VendorListData {
        val purposes = toPurposeMap(PurposeType.PURPOSE, dto.purposes)
        val specialPurposes = toPurposeMap(PurposeType.SPECIAL_PURPOSE, dto.specialPurposes)
        val features = toPurposeMap(PurposeType.FEATURE, dto.features)

        // Uses the same rules as toPurposeMap but has no illustrations field. A failure here is
        // not caught and aborts the whole call, unlike the vendor and stack failures below.
        val dataCategories = dto.dataCategories?.let { categories ->
            categories
                .values
                .map {
                    val id = requireNotNull(it.id?.toInt()) {
                        "DataCategory id must not be null, purpose=$it"
                    }
                    val name = requireNotNull(it.name?.takeIf(String::isNotEmpty)) {
                        "DataCategory name must not be empty, purpose=$it"
                    }
                    DataCategoryData(
                        id = id,
                        name = name
                    )
                }
                .associateBy(DataCategoryData::id)
        }.orEmpty()

        // Both versions are required, and a null value throws instead of defaulting.
        val version = dto.vendorListSpecificationVersion?.toInt()
            ?: throw IllegalArgumentException("Vendor list specification must not be null")
        val vendorListVersion = dto.vendorListVersion?.toInt()
            ?: throw IllegalArgumentException("Vendor list version must not be null")
        // An empty language string is rejected the same way as a missing value.
        val languageTag = language.takeIf(String::isNotEmpty)
            ?: throw IllegalArgumentException("Vendor list language must not be null")

        // Vendors that fail validation are skipped
        val vendors = dto.vendors
            ?.values
            ?.mapNotNull {
                // runCatching turns any exception thrown while building this vendor into null,
                // which mapNotNull then drops. This covers failed requires, number conversion
                // errors and date parse errors.
                runCatching {
                    val purposeIds = it.purposeIds.orEmpty()
                    val legitInterestPurposeIds = it.legIntPurposes.orEmpty()

                    // The check compares the raw id values before conversion. For example,
                    // purposes [1, 2] and legitimate-interest purposes [2, 3] share 2, so the
                    // vendor is dropped.
                    require(
                        purposeIds.intersect(legitInterestPurposeIds).isEmpty()
                    ) {
                        "Purpose ID must not be present in both purposes and legitimate interest purposes, vendor=$it"
                    }

                    // Every referenced id must exist in its lookup map. If purposes only holds ids
                    // 1 to 10, a vendor listing purpose 11 is discarded. Legitimate-interest and
                    // flexible purposes are looked up in the ordinary purposes map, not a separate
                    // one. Only the first urls entry is read: its privacy value must be non-empty,
                    // and a missing legIntClaim becomes an empty string. storageRetention and
                    // deletedTimestamp stay null when absent.
                    VendorData(
                        id = requireNotNull(it.id?.toInt()) {
                            "Vendor id must not be null, vendor=$it"
                        },
                        name = requireNotNull(it.name?.takeIf(String::isNotEmpty)) {
                            "Vendor name must not be empty, vendor=$it"
                        },
                        purposes = purposeIds
                            .map { id ->
                                requireNotNull(purposes[id.toInt()]) {
                                    "Vendor purpose id is missing, id=$id, vendor=$it"
                                }
                            },
                        specialPurposes = it.specialPurposeIds
                            .orEmpty()
                            .map { id ->
                                requireNotNull(specialPurposes[id.toInt()]) {
                                    "Vendor special purpose id is missing, id=$id, vendor=$it"
                                }
                            },
                        features = it.featureIds
                            .orEmpty()
                            .map { id ->
                                requireNotNull(features[id.toInt()]) {
                                    "Vendor feature id is missing, id=$id, vendor=$it"
                                }
                            },
                        legIntPurposes = legitInterestPurposeIds
                            .map { id ->
                                requireNotNull(purposes[id.toInt()]) {
                                    "Vendor legitimate interest purpose id is missing, id=$id, vendor=$it"
                                }
                            },
                        flexiblePurposes = it.flexiblePurposeIds
                            .orEmpty()
                            .map { id ->
                                requireNotNull(purposes[id.toInt()]) {
                                    "Vendor flexible purpose id is missing, id=$id, vendor=$it"
                                }
                            },
                        dataCategories = it.dataDeclaration
                            .orEmpty()
                            .map { id ->
                                requireNotNull(dataCategories[id.toInt()]) {
                                    "Vendor data category id is missing, id=$id, vendor=$it"
                                }
                            },
                        storageRetention = it.dataRetention?.stdRetention,
                        policyUrl = it.urls?.firstOrNull().let { privacyUrl ->
                            requireNotNull(privacyUrl?.privacy?.takeIf(String::isNotEmpty)) {
                                "Vendor policy url must not be empty, vendor=$it"
                            }
                        },
                        legIntClaimUrl = it.urls?.firstOrNull().let { privacyUrl ->
                            privacyUrl?.legIntClaim.orEmpty()
                        },
                        deletedTimestamp = it.deletedDate?.let { date ->
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                                .apply {
                                    // The pattern treats Z as a literal, so the zone has to be set
                                    // explicitly for the text to be read as UTC. The result is
                                    // epoch milliseconds. A new formatter is created for each
                                    // vendor, so no formatter instance is shared.
                                    timeZone = TimeZone.getTimeZone("UTC")
                                }
                                .parse(date)
                                .time
                        },
                    )
                }.getOrNull()
            }
            .orEmpty()

        // Each list follows the order of its map's values, which is the first-seen order of ids in
        // the DTO. The vendors list keeps only the vendors that passed every check.
        return VendorListData(
            specificationVersion = version,
            version = vendorListVersion,
            language = languageTag,
            purposes = purposes.values.toList(),
            specialPurposes = specialPurposes.values.toList(),
            features = features.values.toList(),
            stacks = dto.stacks
                ?.values
                ?.mapNotNull {
                    // Stacks are filtered like vendors, so one bad stack is dropped instead of
                    // failing the list. Stack purpose ids are resolved only against the ordinary
                    // purposes map.
                    runCatching {
                        StackData(
                            name = requireNotNull(it.name?.takeIf(String::isNotEmpty)) {
                                "Stack name must not be empty, stack=$it"
                            },
                            description = requireNotNull(it.description?.takeIf(String::isNotEmpty)) {
                                "Stack description must not be empty, stack=$it"
                            },
                            id = requireNotNull(it.id?.toInt()) {
                                "Stack id must not be null, stack=$it"
                            },
                            purposes = it.purposeIds.orEmpty().map { id ->
                                requireNotNull(purposes[id.toInt()]) {
                                    "Stack purpose id is missing, id=$id, vendor=$it"
                                }
                            }
                        )
                    }.getOrNull()
                }
                .orEmpty(),
            vendors = vendors
        )
    }
}
