package vendorlist

import preferences.PreferenceValue

/**
 * Each getter exposes one stored preference value of the vendor list state.
 */
interface VendorListSource {
    fun getPurposes(): PreferenceValue<String>
    fun getVendorListVersion(): PreferenceValue<Int>
    fun getLegIntPurposes(): PreferenceValue<String>
    fun getVendors(): PreferenceValue<String>
    fun getLegIntVendors(): PreferenceValue<String>
}
