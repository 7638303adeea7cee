/*
 * Holds one header row of the learn-more list; bind copies the header item's text into the row's
 * text view, replacing whatever a recycled row showed.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreHeaderItemBinding
import learnmoreitems.PurposeLearnMoreHeaderItem

internal class PurposeLearnMoreHeaderViewHolder(
    private val binding: EbConsentPurposeLearnMoreHeaderItemBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bind(item: PurposeLearnMoreHeaderItem) {
        binding.text.text = item.text
    }
}
