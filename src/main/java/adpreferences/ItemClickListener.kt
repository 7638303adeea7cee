/*
 * Click handler that inverts a purpose item's isExpanded flag, then calls publishItems on the view
 * model.
 */
package adpreferences

import android.view.View

internal class ItemClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : View.OnClickListener {

    override fun onClick(view: View) {
        item.isExpanded = !item.isExpanded
        viewModel.publishItems()
    }
}
