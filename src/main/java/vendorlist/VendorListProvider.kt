/*
 * Contract for loading a vendor list asynchronously as an RxJava Single; all options default off.
 */
package vendorlist

internal interface VendorListProvider {
    fun fetchVendorList(forceRefresh: Boolean = false, useCache: Boolean = false, timeout: Long? = null, notify: Boolean = false): io.reactivex.Single<VendorListData>
}
