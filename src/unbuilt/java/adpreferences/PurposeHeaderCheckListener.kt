package adpreferences

import android.widget.CompoundButton
import utils.ConsentUtils

internal class PurposeHeaderCheckListener(
    private val viewModel: MelraNoViewModel,
    private val purpose: PurposeGroup
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val melraNoCache = viewModel.melraNoCache

        // The new state comes from the group's stored selection, not from isChecked, so a null
        // (mixed) group becomes selected and a selected group becomes cleared.
        val newState = when (purpose.selected) {
            true -> false
            false, null -> true
        }

        val items = purpose.items
        for (purposeItem in items) {
            melraNoCache.purposesConsent.set(
                purposeItem.purposeData.id,
                newState
            )
            purposeItem.selected = newState
        }

        purpose.selected = newState
        // The cast fails with an exception if itemList has no MelraNoHeaderData entry.
        val headerData = viewModel.itemList.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData

        // The header state is recomputed from the consent of every selected vendor id after the
        // group change.
        headerData.state = ConsentUtils.combine(
            melraNoCache
                .selectedVendorIds
                .map(melraNoCache.purposesConsent::get)
        )

        viewModel.publishItems()
        // Any group toggle ends the allow-all choice.
        melraNoCache.allowAll = false
    }
}
