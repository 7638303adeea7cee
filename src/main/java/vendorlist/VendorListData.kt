/*
 * Holds one parsed vendor list: its version numbers, language, the purpose, feature and stack
 * catalogues, and its vendors.
 */
package vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

data class VendorListData(val specificationVersion: Int, val version: Int, val language: String, val purposes: List<PurposeData>, val specialPurposes: List<PurposeData>, val features: List<PurposeData>, val stacks: List<StackData>, val vendors: List<VendorData>)
