package consent.applies

import preferences.PreferenceValue

/** Persistent Storage for [AppliesProvider] */
interface AppliesSettings {

    /** Source of the stored region */
    fun getRegionSource(): PreferenceValue<ConsentMode>

    /** Last known region */
    fun getRegion(): PreferenceValue<ConsentRegion>

    /** Latest known version of GDPR Vendor List model */
    fun getGdprVendorListVersion(): PreferenceValue<Int>

    /** Latest known version of GDPR Vendor List specification */
    fun getGdprVendorListSpecification(): PreferenceValue<Int>
}
