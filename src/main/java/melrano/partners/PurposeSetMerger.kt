/*
 * A merge function that ignores its Int argument and adds the held item to the given set, or
 * starts a one-item set when the set is null.
 */
package melrano.partners

internal class PurposeSetMerger(private val purpose: VendorPartnerItem) :
    (Int, Set<VendorPartnerItem>?) -> Set<VendorPartnerItem> {

    override fun invoke(integer: Int, set: Set<VendorPartnerItem>?): Set<VendorPartnerItem> {
        return if (set != null) {
            set + purpose
        } else {
            setOf(purpose)
        }
    }
}
