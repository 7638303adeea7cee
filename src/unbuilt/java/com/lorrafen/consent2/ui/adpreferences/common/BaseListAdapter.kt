/*
 * Abstract RecyclerView adapter whose items list is backed by an AsyncListDiffer, so setting items
 * diffs the old and new lists off the main thread and then dispatches the changes to this adapter.
 * After each list is committed, it stores a hash code for each item id in the diff callback, and
 * the next diff compares contents against those stored values.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import melrano.MelraNoItem

/**
 * Base [RecyclerView.Adapter] with [AsyncListDiffer].
 */
internal abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val diffCallback = MelraNoDiffCallback()

    private val differ: AsyncListDiffer<MelraNoItem> by lazy {
        AsyncListDiffer(this, diffCallback)
    }

    private fun applyItemHashCodes(items: List<MelraNoItem>) {
        val itemIdsHashCode = mutableMapOf<Int, Int>()
        items.forEach {
            itemIdsHashCode[it.id()] = it.hashCode()
        }
        diffCallback.itemsHashCodes = itemIdsHashCode
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // View types come from the items, which MelraNoListDecoration matches against its card
        // types.
        return items[position].viewType
    }

    /**
     * List of displayed items.
     */
    var items: List<MelraNoItem>
        get() = differ.currentList
        set(value) {
            // A copy of the list is submitted, and the hash codes are recorded only in the commit
            // callback, once the new list is in place.
            val newList = value.toList()
            differ.submitList(newList) {
                applyItemHashCodes(value)
            }
        }
}
