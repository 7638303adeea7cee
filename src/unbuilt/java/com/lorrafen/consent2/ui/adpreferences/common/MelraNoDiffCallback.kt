/*
 * Item callback for the differ: items match by id, and contents are the same only when the new
 * item's hash code equals the one stored for that id.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import androidx.recyclerview.widget.DiffUtil
import melrano.MelraNoItem

/**
 * [DiffUtil.ItemCallback] implementation comparing items by id and stored hash codes.
 */
internal class MelraNoDiffCallback : DiffUtil.ItemCallback<MelraNoItem>() {

    var itemsHashCodes: Map<Int, Int> = emptyMap()

    override fun areContentsTheSame(oldItem: MelraNoItem, newItem: MelraNoItem): Boolean {
        val oldItemHashCode = itemsHashCodes[oldItem.id()]
        val newItemHashCode = newItem.hashCode()
        // An id missing from the map counts as changed, as every id does on the first diff with
        // the empty default map.
        return oldItemHashCode != null && oldItemHashCode == newItemHashCode
    }

    override fun areItemsTheSame(oldItem: MelraNoItem, newItem: MelraNoItem): Boolean = oldItem.id() == newItem.id()
}
