/*
 * Adapts one untyped target to two interfaces by casting it on each call; a target of the wrong
 * type throws ClassCastException.
 */
package vendorlist

import io.bidmachine.AdRequest

// Forwards each callback to the wrapped target.
internal class AdRequestSupplier(val target: Any) : sx.f_2<VendorListData, VendorListData>, io.bidmachine.utils.lazy.b_2<Any?> {
    override fun get(): Any? = AdRequest.m(target as io.bidmachine.utils.a_2)
    override fun apply(p1: VendorListData): VendorListData = (target as VendorListFilter).invoke(p1)
}
