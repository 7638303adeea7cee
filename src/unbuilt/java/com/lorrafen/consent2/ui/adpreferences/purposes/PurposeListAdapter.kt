/*
 * Shows the purposes inside an expanded group as a flat list with a single row type, binding each
 * row through PurposeViewHolder against the shared view model. Stable ids come from each purpose's
 * id, and updatePurposes replaces the list and then marks rows as changed.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding
import ia.PurposeItemData

@Suppress("DEPRECATION")
internal class PurposeListAdapter(
    private var items: List<PurposeItemData>,
    private val viewModel: PurposesViewModel
) : RecyclerView.Adapter<PurposeViewHolder>() {

    init {
        // Set in init because RecyclerView rejects setHasStableIds once an observer is registered,
        // which happens when the adapter is attached.
        this.setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurposeViewHolder {
        val binding = EbConsentPurposeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PurposeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PurposeViewHolder, position: Int) =
        holder.bind(item = items[position], viewModel = viewModel)

    override fun getItemViewType(position: Int): Int = 3

    override fun getItemCount(): Int = items.size

    fun updatePurposes(purposes: List<PurposeItemData>) {
        items = purposes
        // Marks positions 0 until purposes.size as changed, for example positions 0 to 3 for four
        // purposes, so rows rebind in place rather than being inserted or removed.
        notifyItemRangeChanged(0, purposes.size)
    }

    override fun getItemId(position: Int): Long {
        // Ids must be unique within the list for stable ids to keep rows matched to their
        // purposes.
        return items[position].purpose.id
    }
}
