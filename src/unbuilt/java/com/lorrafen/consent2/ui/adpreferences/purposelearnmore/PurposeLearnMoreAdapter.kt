/*
 * Shows purpose learn-more content as a RecyclerView with two row kinds, header and text.
 * Replacing items redraws the whole list. getItemViewType returns each item's own type number,
 * onCreateViewHolder maps that number to a binding and view holder, and onBindViewHolder casts the
 * item to the data class that holder expects.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreHeaderItemBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreTextItemBinding

import melrano.MelraNoItem

import learnmore.PurposeLearnMoreHeaderData
import learnmore.PurposeLearnMoreTextData

/**
 * Adapter for purpose learn more items.
 */

class PurposeLearnMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list is the only way to update rows, and the setter refreshes every row
     * through notifyDataSetChanged.
     */
    var items: List<MelraNoItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int =
        items.size

    /**
     * Each item's type must be 0 or 1, the only two values onCreateViewHolder handles.
     */
    override fun getItemViewType(position: Int): Int =
        items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is PurposeLearnMoreHeaderViewHolder -> {
                // The cast relies on the item's type having chosen this holder; a mismatch throws
                // ClassCastException.
                holder.bind(item as PurposeLearnMoreHeaderData)
            }
            is PurposeLearnMoreTextViewHolder -> {
                holder.bind(item as PurposeLearnMoreTextData)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater =
            LayoutInflater.from(parent.context)

        return when (viewType) {
            // Type 0 creates the header row and type 1 the text row; any other type throws.
            0 -> {
                val itemBinding =
                    EbConsentPurposeLearnMoreHeaderItemBinding.inflate(inflater, parent, false)
                PurposeLearnMoreHeaderViewHolder(itemBinding)
            }
            1 -> {
                val itemBinding =
                    EbConsentPurposeLearnMoreTextItemBinding.inflate(inflater, parent, false)
                PurposeLearnMoreTextViewHolder(itemBinding)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
