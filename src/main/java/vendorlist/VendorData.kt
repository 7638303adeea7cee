/*
 * Holds one vendor of the vendor list as an immutable record: purposes by legal basis, features,
 * data categories, policy links and optional retention.
 */
package vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.DataCategoryData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * A non-null deletedTimestamp makes VendorListFilter drop the vendor.
 */
data class VendorData(val id: Int, val name: String, val purposes: List<PurposeData>, val specialPurposes: List<PurposeData>, val features: List<PurposeData>, val legIntPurposes: List<PurposeData>, val flexiblePurposes: List<PurposeData>, val dataCategories: List<DataCategoryData>, val storageRetention: Long?, val policyUrl: String, val legIntClaimUrl: String, val deletedTimestamp: Long?)
