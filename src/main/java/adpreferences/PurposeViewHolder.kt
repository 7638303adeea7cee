/*
 * Gives ExpandableViewHolder the chevron icon and dropdown content from the purpose layout, and
 * keeps the binding reachable for the adapter.
 */
package adpreferences

import melrano.ExpandableViewHolder
import android.view.View
import android.widget.ImageView
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding

internal class PurposeViewHolder(internal val binding: EbConsentPurposeItemBinding) :
    ExpandableViewHolder<PurposeItemData, MelraNoViewModel>(binding.root) {

    override fun getIconView(): ImageView = binding.chevron

    override fun getContentView(): View = binding.dropdownContent
}
