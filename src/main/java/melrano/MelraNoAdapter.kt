package melrano

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the ad-preferences pages' list adapters: the rows are [ListItem]s handed to [differ]
 * (same row by [ListItem.stableId], same content by equals); each row's view type is its type.
 */
abstract class MelraNoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ: AsyncListDiffer<ListItem> = AsyncListDiffer(this, object : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.stableId == newItem.stableId
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
    })

    val currentItems: List<ListItem> get() = differ.currentList

    override fun getItemCount() = currentItems.size

    override fun getItemViewType(position: Int) = currentItems[position].type

    /**
     * The first row whose content the page's choices change (the header or a purpose): the rows
     * are edited in place, so from there on they are bound again after each update.
     */
    fun getFirstPurposeIndex(): Int = currentItems.indexOfFirst { it.type != 0 }.coerceAtLeast(0)
}
