/*
 * Contract for deriving VendorListStateInfo from fetched VendorListData: fresh (basic or full),
 * updated from an optional old state, or migrated under a consent state.
 */
package vendorlist

import app.consent.gdpr.AdsConsentState

interface VendorListStateFactory {
    fun update(vendorListData: VendorListData, oldInfo: VendorListStateInfo?): VendorListStateInfo
    fun migrate(state: AdsConsentState, oldInfo: VendorListStateInfo, newVendorListData: VendorListData): VendorListStateInfo
    fun createBasic(vendorListData: VendorListData): VendorListStateInfo
    fun createFull(vendorListData: VendorListData): VendorListStateInfo
}
