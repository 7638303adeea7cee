/*
 * Ignores isChecked and instead flips the item's legIntSelected flag, storing the new value under
 * the purpose id in the cache's getVendorsConsent(). It copies that value onto the matching
 * purpose in every PurposeGroupItemData of the item list, then calls publishItems and
 * setAllowAll(false).
 */
package adpreferences

import android.widget.CompoundButton

internal class GroupToggleListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.melraNoCache.apply {
            val legInt = !item.legIntSelected
            val id = item.purposeData.id
            getVendorsConsent()[id] = legInt
            item.legIntSelected = legInt

            for (group in viewModel.itemList.filterIsInstance<PurposeGroupItemData>()) {
                group.purposes.firstOrNull { it.purposeData.id == id }?.legIntSelected = legInt
            }

            viewModel.publishItems()
            setAllowAll(false)
        }
    }
}
