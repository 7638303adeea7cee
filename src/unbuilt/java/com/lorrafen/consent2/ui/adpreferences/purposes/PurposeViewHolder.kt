/*
 * Binds one purpose row: title and description come from the item's purposeData, both switches are
 * set to the item's stored selection, and listeners carrying the item and PurposesViewModel are
 * attached. The companion functions each pass one row event to the view model as a toggle.
 * Expanding and collapsing come from ExpandableViewHolder through the chevron and dropdown views
 * supplied here.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.view.View
import android.widget.CompoundButton
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableViewHolder
import adprefsui.LearnMoreClickListener
import adprefsui.LegIntSwitchListener
import purposesui.ItemClickListener
import purposesui.MainSwitchListener
import purposesui.PurposeItem

internal class PurposeViewHolder(private val binding: EbConsentPurposeItemBinding) :
    ExpandableViewHolder<PurposeItem, PurposesViewModel>(binding.root) {

    /**
     * Supplied to ExpandableViewHolder, which declares these views; both come from the same
     * binding as the rest of the row.
     */
    override val chevron: View
        get() = binding.chevron

    override val dropdownView: View
        get() = binding.dropdownContent

    override fun bind(item: PurposeItem, viewModel: PurposesViewModel) {
        binding.apply {
            val data = item.purposeData

            title.text = data.title
            description.text = data.description

            mainSwitch.run {
                // The listener is removed first so that setting isChecked on a reused row does not
                // fire the previous item's listener and toggle that item in the view model.
                setOnCheckedChangeListener(null)
                isChecked = item.isSelected
                setOnCheckedChangeListener(MainSwitchListener(item, viewModel))
            }

            legIntSwitch.apply {
                setOnCheckedChangeListener(null)
                isChecked = item.isLegIntSelected
                setOnCheckedChangeListener(LegIntSwitchListener(viewModel, item, 1))
            }

            descriptionLearnMore.setOnClickListener(LearnMoreClickListener(viewModel, item, 2))

            itemView.setOnClickListener(ItemClickListener(viewModel, item, 1))
        }
        // The base bind runs only after this row's fields and listeners are in place.
        super.bind(item, viewModel)
    }

    companion object {

        @JvmStatic
        fun openLearnMoreClicked(viewModel: PurposesViewModel, item: PurposeItem, v: View) {
            viewModel.openPurposeLearnMore(item.purposeData)
        }

        @JvmStatic
        fun onLegIntSwitchChanged(
            viewModel: PurposesViewModel,
            item: PurposeItem,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            // isChecked is not read here: the view model flips the stored state itself, which
            // matches the switch because bind sets the switch while no listener is attached.
            viewModel.toggleLegIntPurposeSelection(item)
        }

        @JvmStatic
        fun onExpandClicked(
            viewModel: PurposesViewModel,
            item: PurposeItem,
            v: View
        ) {
            viewModel.togglePurposeExpansion(item)
        }

        @JvmStatic
        fun onMainSwitchChanged(
            viewModel: PurposesViewModel,
            item: PurposeItem,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            viewModel.togglePurposeSelection(item)
        }
    }
}
