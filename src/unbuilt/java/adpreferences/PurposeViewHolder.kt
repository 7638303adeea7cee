package adpreferences

import melrano.ExpandableViewHolder
import android.view.View
import android.widget.ImageView
import app.ui.binding.PurposeItemBinding

/**
 * Supplies the chevron and dropdown views the expandable base class animates.
 */
internal class PurposeViewHolder(internal val binding: PurposeItemBinding) :
    ExpandableViewHolder<PurposeItem, MelraNoViewModel>(binding.root) {

    override fun getIconView(): ImageView = binding.chevron

    override fun getContentView(): View = binding.dropdownContent
}
