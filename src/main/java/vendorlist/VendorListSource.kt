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
    /** The stored list's format (its TCF specification version); 0 while none is stored. */
    fun formatVersion(): PreferenceValue<Int>
    /** What the stored list was fetched for (the refresh keeps the installer's package name here). */
    fun language(): PreferenceValue<String>
    fun vendorCount(): PreferenceValue<Int>
}
