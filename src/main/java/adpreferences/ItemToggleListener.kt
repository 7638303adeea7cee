/*
 * Forwards any check change on a purpose item's main switch to togglePurpose, without reading the
 * new checked value.
 */
package adpreferences

import android.widget.CompoundButton

internal class ItemToggleListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.togglePurpose(item)
    }
}
