package adpreferences

internal class PurposeListObserver(private val owner: MelraNoFragment) : (List<PurposeItem>?) -> Unit {

    override fun invoke(list: List<PurposeItem>?) {
        owner.apply {
            listAdapter.apply {
                // Submits a copy so later edits to the published list do not alter the differ's
                // snapshot; a null list throws.
                differ.submitList(list!!.toList()) {
                    notifyItemRangeChanged(getFirstPurposeIndex(), list.size - 1)
                }
            }
        }
    }
}
