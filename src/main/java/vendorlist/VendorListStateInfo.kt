/*
 * Holds one vendor list's specification version, list version and consent bit sets; the factory
 * derives new states through copy or create. Only disclosedVendors may be null.
 */
package vendorlist

import app.bitset.BitSet

data class VendorListStateInfo(
    val specificationVersion: Int,
    val version: Int,
    val purposes: BitSet,
    val legIntPurposes: BitSet,
    val vendors: BitSet,
    val disclosedVendors: BitSet?,
    val legIntVendors: BitSet
) {
    companion object {
        /**
         * Forwards its arguments unchanged, in the same order, to the primary constructor.
         */
        fun create(
            specificationVersion: Int,
            version: Int,
            purposes: BitSet,
            legIntPurposes: BitSet,
            vendors: BitSet,
            disclosedVendors: BitSet?,
            legIntVendors: BitSet
        ): VendorListStateInfo {
            return VendorListStateInfo(specificationVersion, version, purposes, legIntPurposes, vendors, disclosedVendors, legIntVendors)
        }
    }
}
