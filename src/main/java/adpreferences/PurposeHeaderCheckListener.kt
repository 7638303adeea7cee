/*
 * Handles a change on a purpose-group header checkbox: it flips the group's stored selection,
 * writes that state to the cache for each purpose in the group, recomputes the screen header's
 * selection and republishes the items. The isChecked argument is ignored, because the new state
 * comes from purpose.isSelected.
 */
package adpreferences

import android.widget.CompoundButton
import app.ui.ConsentUtils

internal class PurposeHeaderCheckListener(
    private val viewModel: MelraNoViewModel,
    private val purpose: PurposeGroupItemData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val melraNoCache = viewModel.melraNoCache

        // An unset (null) group counts as unselected, so both false and null become true.
        val newState = when (purpose.isSelected) {
            true -> false
            false, null -> true
        }

        val items = purpose.purposes
        for (purposeItem in items) {
            melraNoCache.getPurposesConsent().set(
                purposeItem.purposeData.id,
                newState
            )
            purposeItem.isSelected = newState
        }

        purpose.isSelected = newState
        // The cast fails with an exception if itemList has no MelraNoHeaderData entry.
        val headerData = viewModel.itemList.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData

        // The header state combines the purpose-consent values looked up for each selected vendor
        // id.
        headerData.isSelected = ConsentUtils.combine(
            melraNoCache
                .getSelectedVendorIds()
                .map(melraNoCache.getPurposesConsent()::get)
        )

        viewModel.publishItems()
        melraNoCache.setAllowAll(false)
    }
}
