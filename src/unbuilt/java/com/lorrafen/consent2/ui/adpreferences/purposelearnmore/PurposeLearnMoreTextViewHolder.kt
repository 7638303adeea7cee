/*
 * Holds one body-text row of the learn-more list; bind copies the text item's string into the
 * row's text view, replacing any text left from a recycled row.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreTextItemBinding
import learnmoreitems.PurposeLearnMoreTextItem

internal class PurposeLearnMoreTextViewHolder(
    private val binding: EbConsentPurposeLearnMoreTextItemBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bind(item: PurposeLearnMoreTextItem) {
        binding.text.text = item.text
    }
}
