/*
 * Binds PurposeItemData entries to rows inflated from the purpose item layout and wrapped in a
 * PurposeViewHolder, using one view type for every row. Each row's switches and clicks get
 * listeners that send changes to MelraNoViewModel, so the adapter itself only mirrors item state
 * into views.
 */
package adpreferences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding
import com.lorrafen.sudoku.android.R

internal class PurposeAdapter(
    var items: List<PurposeItemData>,
    private val viewModel: MelraNoViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // With stable ids on, getItemId must give each item a distinct, unchanging id; it uses the
        // purpose id, so two items sharing a purpose id would get the same row id.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].purposeData.id.toLong()

    override fun getItemViewType(position: Int) = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.eb_consent_purpose_item, parent, false)
        val binding = EbConsentPurposeItemBinding.bind(view)
        return PurposeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        with(holder as PurposeViewHolder) {

            with(binding) {

                // build views
                val purpose = item.purposeData
                title.text = purpose.name

                description.text = purpose.description

                // build switches
                val mainSwitch = mainSwitch
                // Removing the listener before setting isChecked keeps this programmatic update
                // from reaching ItemToggleListener, which would otherwise toggle the purpose
                // during binding.
                mainSwitch.setOnCheckedChangeListener(null)
                mainSwitch.isChecked = item.isSelected
                mainSwitch.setOnCheckedChangeListener(ItemToggleListener(viewModel, item))

                if (item.legIntAvailable) {
                    legIntSwitchLabel.visibility = View.VISIBLE
                    val legIntSwitch = legIntSwitch
                    legIntSwitch.visibility = View.VISIBLE
                    // The same detach, set and reattach order keeps restoring legIntSelected from
                    // triggering GroupToggleListener, which flips the flag.
                    legIntSwitch.setOnCheckedChangeListener(null)
                    legIntSwitch.isChecked = item.legIntSelected
                    legIntSwitch.setOnCheckedChangeListener(GroupToggleListener(viewModel, item))
                } else {
                    // Items without legInt hide both the label and the switch with GONE, so
                    // neither takes up space in the row.
                    legIntSwitchLabel.visibility = View.GONE
                    legIntSwitch.visibility = View.GONE
                }

                // set listeners
                descriptionLearnMore.setOnClickListener { viewModel.onPurposeClick(item.purposeData) }
                itemView.setOnClickListener(ItemClickListener(viewModel, item))

                // Runs after every listener is attached, passing the item to the
                // ExpandableViewHolder base.
                bind(item)
            }
        }
    }
}
