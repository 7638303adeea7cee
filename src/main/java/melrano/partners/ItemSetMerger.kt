/*
 * A merge function that ignores its Int argument and returns the given set plus the held item. A
 * set that already holds an equal item comes back with the same contents.
 */
package melrano.partners

internal class ItemSetMerger(
    private val item: ItemPartnerData,
) : (Int, Set<ItemPartnerData>) -> Set<ItemPartnerData> {

    override fun invoke(
        integer: Int,
        itemSet: Set<ItemPartnerData>
    ): Set<ItemPartnerData> {
        return itemSet + item
    }
}
