/*
 * Fixed purpose-id sets, plus helpers that pick vendor ids from a vendor list by their purposes,
 * keeping the input order without duplicates.
 */
package vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

internal object VendorPurposeUtils {
    val purposeIds = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)

    val purposeIdsExtended = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)

    /**
     * The only legitimate-interest purpose ids that VendorListFilter accepts.
     */
    val legIntPurposeIds = setOf(2, 7, 8, 9, 10, 11)

    val specialPurposeIds = setOf(1, 2, 3)

    val specialFeatureIds = setOf(1, 2, 3)

    fun getLegIntVendorIds(vendors: List<VendorData>) = vendors
        .filter { it.legIntPurposes.isNotEmpty() }
        .mapTo(LinkedHashSet()) { it.id }

    /**
     * Includes vendors with any consent purpose, or with a special purpose whose id is 1 to 3.
     */
    fun getSpecialPurposeVendorIds(vendors: List<VendorData>) = vendors
        .filter { it.purposes.isNotEmpty() || it.specialPurposes.any { p -> p.id in specialPurposeIds } }
        .mapTo(LinkedHashSet()) { it.id }

    /**
     * Only vendors with no consent purposes but at least one special purpose whose id is 1 to 3.
     */
    fun getOnlySpecialPurposeVendorIds(vendors: List<VendorData>) = vendors
        .filter { it.purposes.isEmpty() && it.specialPurposes.isNotEmpty() && it.specialPurposes.any { p -> p.id in specialPurposeIds } }
        .mapTo(LinkedHashSet()) { it.id }

    /**
     * Returns 0 for an empty list; ids 3 and 7 give 7.
     */
    fun maxPurposeId(purposes: List<PurposeData>) = purposes.maxOfOrNull { it.id } ?: 0

    fun maxVendorId(vendors: List<VendorData>) = vendors.maxOfOrNull { it.id } ?: 0
}
