/*
 * Handles a click on the consent-all header. It flips the header's selection, writes the new value
 * into the cache for every selected vendor id, copies it onto every group and purpose row, and
 * then republishes the list.
 */
package adpreferences

import android.view.View

internal class PurposeToggleClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: MelraNoHeaderData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val melraNoCache = viewModel.melraNoCache
        // Null counts as unselected, so a header with no choice yet becomes selected: null or
        // false gives true, and true gives false.
        val selected = when (item.isSelected) {
            false, null -> true
            true -> false
        }

        // Runs before item.isSelected is updated, so the logger receives both the old value and
        // the new one.
        viewModel.logger.setConsentChoice(item.isSelected, selected)

        val allVendors = melraNoCache.getSelectedVendorIds()
        melraNoCache.getPurposesConsent().apply {
            allVendors.forEach {
                val vendorId = it.toInt()
                set(vendorId, selected)
            }
        }

        item.isSelected = selected

        // Child purposes inside each group are updated as well, because they sit in the group's
        // own purposes list.
        val purposeGroups = viewModel.itemList.filterIsInstance<PurposeGroupItemData>()
        purposeGroups.forEach {
            it.isSelected = selected
            it.purposes.forEach {
                it.isSelected = selected
            }
        }

        val purposes = viewModel.itemList.filterIsInstance<PurposeItemData>()
        purposes.forEach {
            it.isSelected = selected
        }

        // Republishes only after every row object has been changed.
        viewModel.publishItems()

        // Called on every click, whether consent was granted or withdrawn.
        melraNoCache.setAllowAll(true)
    }

}
