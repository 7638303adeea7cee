/*
 * Forwards every checkbox change on one purpose item to the view model's togglePurpose and ignores
 * the isChecked value passed in.
 */
package adpreferences

import android.widget.CompoundButton

internal class PurposeItemCheckListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        viewModel.togglePurpose(item)
    }
}
