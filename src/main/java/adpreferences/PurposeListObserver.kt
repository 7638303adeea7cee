/*
 * Submits a copy of each emitted list to the owner's adapter differ, then marks rows from the
 * first purpose index onward as changed.
 */
package adpreferences

import melrano.ListItem

internal class PurposeListObserver(private val owner: MelraNoFragment) : (List<ListItem>?) -> Unit {

    override fun invoke(list: List<ListItem>?) {
        owner.apply {
            listAdapter.apply {
                differ.submitList(list!!.toList()) {
                    notifyItemRangeChanged(getFirstPurposeIndex(), list.size - 1)
                }
            }
        }
    }
}
