/*
 * Checks a loaded vendor list against the versions stored in owner.appInfo, and either returns the
 * data as it is or throws.
 */
package vendorlist

import consent.module.ConsentModule

internal class VendorListVersionCheck(val owner: VendorListRepository, val ignoreVersion: Boolean) : (VendorListData) -> VendorListData {
    override fun invoke(data: VendorListData): VendorListData {
        val maxGvlVersion = owner.appInfo.gdprVendorListVersion
        val maxGvlSpecificationVersion = owner.appInfo.gdprSpecificationSetting.get().toInt()
        // Throws only when both the specification version and the list version are below the
        // stored ones: with stored 3/200, data 2/150 throws and data 2/250 passes; ignoreVersion
        // skips the check.
        if (!ignoreVersion && data.specificationVersion < maxGvlSpecificationVersion && data.version < maxGvlVersion) {
            ConsentModule.instance.warning("[VendorList] error on loadCachedVendorList: incompatible versions")
            throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
        }
        return data
    }
}
