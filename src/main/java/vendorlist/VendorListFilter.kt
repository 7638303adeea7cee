/*
 * Narrows a vendor list to the vendors that pass id checks and leaves every other field unchanged.
 */
package vendorlist

internal class VendorListFilter : (VendorListData) -> VendorListData {
    override fun invoke(it: VendorListData): VendorListData {
        var check1: Boolean
        val set = it.vendors.filter { v ->
            val sv = v
            // A vendor is dropped if it has a deletion timestamp, or if it has no consent,
            // legitimate-interest or special purposes and no features.
            if (sv.deletedTimestamp != null || sv.purposes.isEmpty() && sv.legIntPurposes.isEmpty() && sv.specialPurposes.isEmpty() && sv.features.isEmpty()) false else {
                // Every consent purpose id must be in purposeIds, so one unknown id such as 12
                // rejects the whole vendor.
                if (sv.purposes.isNotEmpty()) for (it1 in sv.purposes) {
                    check1 = VendorPurposeUtils.purposeIds.contains(it1.id)
                    if (!check1) return@filter false
                }
                // Legitimate-interest ids are checked against the narrower legIntPurposeIds, so id
                // 1 here rejects the vendor.
                if (sv.legIntPurposes.isNotEmpty()) for (it2 in sv.legIntPurposes) {
                    check1 = VendorPurposeUtils.legIntPurposeIds.contains(it2.id)
                    if (!check1) return@filter false
                }
                true
            }
        }
        // Only the vendor list differs from the input.
        return VendorListData(it.specificationVersion, it.version, it.language, it.purposes, it.specialPurposes, it.features, it.stacks, set)
    }
}
