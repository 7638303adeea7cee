package vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Null deletedTimestamp means the vendor is active; the filter drops any vendor where it is set.
 */
internal data class VendorData(val id: Int, val name: String, val purposes: ArrayList<PurposeData>, val specialPurposes: ArrayList<PurposeData>, val features: ArrayList<PurposeData>, val legIntPurposes: ArrayList<PurposeData>, val flexiblePurposes: ArrayList<PurposeData>, val dataCategories: ArrayList<PurposeData>, val storageRetention: Long?, val policyUrl: String, val legIntClaimUrl: String, val deletedTimestamp: Long?)
