/*
 * Builds the rows of the ad-preference purposes screen in a RecyclerView. onCreateViewHolder maps
 * each integer view type to an inflated binding and a holder class. onBindViewHolder casts the
 * item at that position, taken from the inherited items list, to the data class that type expects.
 * Each holder wires its switch, row click and learn-more link back to the one PurposesViewModel
 * passed in, so user actions go to the view model rather than changing the list here. An expanded
 * group row hosts a nested PurposeListAdapter, which is created once per view and afterwards only
 * given new purposes.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorrafen.consent2.databinding.EbConsentMelraNoFooterBinding
import com.lorrafen.consent2.databinding.EbConsentMelraNoLabelBinding
import com.lorrafen.consent2.databinding.EbConsentMelraNoPurposesDescriptionBinding
import com.lorrafen.consent2.databinding.EbConsentFeatureItemBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeGroupItemBinding
import com.lorrafen.consent2.databinding.EbConsentSelectAllLayoutBinding
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoListDecoration
import com.lorrafen.consent2.ui.adpreferences.common.BaseListAdapter
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableViewHolder
import com.unity3d.player.R
import ia.MelraNoHeaderData
import ia.MelraNoLabelData
import ia.FeatureItemData
import ia.PurposeGroupItemData
import ia.PurposeItemData
import ia.SpecialPurposeItemData

@Suppress("DEPRECATION")
internal class PurposeGroupListAdapter(private val viewModel: PurposesViewModel) :
    BaseListAdapter() {

    /**
     * The viewType passed in is the one the list reports for a position, so it decides both the
     * layout and the holder class that onBindViewHolder later casts to.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // View types 0 to 7 each pick one holder. Types 3, 4 and 5 inflate the same purpose group
        // item layout and differ only in which of its views their holder shows or hides. Any other
        // number throws.
        return when (viewType) {
            2 -> {
                val binding = EbConsentMelraNoLabelBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LabelViewHolder(binding)
            }
            3 -> {
                val binding = EbConsentPurposeGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SinglePurposeViewHolder(binding)
            }

            4 -> {
                val binding = EbConsentPurposeGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PurposeGroupViewHolder(binding)
            }

            5 -> {
                val binding = EbConsentPurposeGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SpecialPurposeViewHolder(binding)
            }

            6 -> {
                val binding = EbConsentFeatureItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                FeatureViewHolder(binding)
            }

            1 -> {
                val binding = EbConsentSelectAllLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PurposeGroupHeaderViewHolder(binding)
            }

            7 -> {
                val binding = EbConsentMelraNoFooterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PurposeGroupFooterViewHolder(binding)
            }

            0 -> {
                val binding = EbConsentMelraNoPurposesDescriptionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DescriptionViewHolder(binding)
            }

            else -> throw op.f()
        }
    }

    /**
     * The type in holder.itemViewType must agree with the class of items[position], or the cast
     * throws ClassCastException. Type 0 has no branch because the description row takes no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            2 -> (holder as LabelViewHolder).bind(item as MelraNoLabelData)
            // Every holder except the label holder gets the view model, so its listeners can
            // report back without a reference to the adapter.
            1 -> (holder as PurposeGroupHeaderViewHolder).bind(
                headerData = item as MelraNoHeaderData,
                viewModel = viewModel
            )
            3 -> (holder as SinglePurposeViewHolder).bind(
                item = item as PurposeItemData,
                viewModel = viewModel
            )

            4 -> (holder as PurposeGroupViewHolder).bind(
                item = item as PurposeGroupItemData,
                viewModel = viewModel
            )

            5 -> (holder as SpecialPurposeViewHolder).bind(
                item = item as SpecialPurposeItemData,
                viewModel = viewModel
            )

            6 -> (holder as FeatureViewHolder).bind(
                item = item as FeatureItemData,
                viewModel = viewModel
            )

            // The footer needs no item data, only the view model for its click.
            7 -> (holder as PurposeGroupFooterViewHolder).bind(
                viewModel = viewModel
            )
        }
    }

    /**
     * Static content only: nothing is bound after inflation.
     */
    class DescriptionViewHolder(binding: EbConsentMelraNoPurposesDescriptionBinding): RecyclerView.ViewHolder(binding.root)

    class PurposeGroupHeaderViewHolder(private val binding: EbConsentSelectAllLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            headerData: MelraNoHeaderData,
            viewModel: PurposesViewModel
        ) {
            binding.title.setText(R.string.eb_consent_ads_pref_enable_all)
            val mainSwitch = binding.mainSwitch
            // The listener is cleared before isChecked is set, so this programmatic change does
            // not fire a listener left over from an earlier bind. On a reused view that listener
            // would toggle the previously bound item.
            mainSwitch.setOnCheckedChangeListener(null)
            // A null selected state shows the switch as off.
            mainSwitch.isChecked = headerData.selected ?: false
            // The new checked value is ignored; the view model works out the change from
            // headerData alone.
            mainSwitch.setOnCheckedChangeListener { _, _ ->
                viewModel.toggleHeaderSelectionState(headerData)
            }
        }
    }

    class LabelViewHolder(private val binding: EbConsentMelraNoLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MelraNoLabelData) {
            binding.listLabel.setText(item.text)
        }
    }

    /**
     * A row for a group of purposes, with one switch for the whole group and, when expanded, a
     * nested list of its purposes.
     */
    class PurposeGroupViewHolder(private val binding: EbConsentPurposeGroupItemBinding) :
        ExpandableViewHolder<PurposeGroupItemData, PurposesViewModel>(binding.root) {

        override val chevron: View
            get() = binding.chevron

        override val dropdownView: View
            get() = binding.dropdownContent

        override fun bind(
            item: PurposeGroupItemData,
            viewModel: PurposesViewModel
        ) {
            binding.title.setText(item.title)

            val mainSwitch = binding.mainSwitch
            // The switch is made visible here because the same layout is used by the special
            // purpose row, which hides it.
            mainSwitch.visibility = View.VISIBLE
            mainSwitch.setOnCheckedChangeListener(null)
            mainSwitch.isChecked = item.selected ?: false
            mainSwitch.setOnCheckedChangeListener { _, _ ->
                viewModel.toggleGroupSelection(item)
            }
            // The nested list is set up only while the item is expanded.
            if (item.expanded) {
                setExpanded(item, viewModel)
            }
            // A tap anywhere on the row goes to the view model, which owns the expanded flag read
            // above.
            itemView.setOnClickListener {
                viewModel.toggleTopLevelItemExpansion(item)
            }
            // Called last, after this row's own views and listeners are set.
            super.bind(item, viewModel)
        }

        private fun setExpanded(
            item: PurposeGroupItemData,
            viewModel: PurposesViewModel
        ) {
            // An expanded group shows its purposes in place of a description, so both description
            // views are hidden.
            binding.description.visibility = View.GONE
            binding.descriptionLearnMore.visibility = View.GONE

            val purposesList = binding.purposesList
            purposesList.visibility = View.VISIBLE
            // The layout manager, adapter and decoration are attached only the first time. Adding
            // the decoration on every bind would stack duplicate decorations, so later binds only
            // pass the new purposes to the existing adapter.
            if (purposesList.adapter == null) {
                purposesList.layoutManager = LinearLayoutManager(purposesList.context, RecyclerView.VERTICAL, false)
                purposesList.adapter =
                    PurposeListAdapter(
                        items = item.purposes,
                        viewModel = viewModel
                    )

                purposesList.addItemDecoration(
                    MelraNoListDecoration(
                        purposesList.context,
                        0f,
                        setOf(1, 3, 4, 5, 6)
                    )
                )
                (purposesList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            } else {
                (purposesList.adapter as PurposeListAdapter).updatePurposes(item.purposes)
            }
        }
    }

    /**
     * A row for one purpose that stands outside any group. It shows a description, a learn-more
     * link and its own switch.
     */
    class SinglePurposeViewHolder(private val binding: EbConsentPurposeGroupItemBinding) :
        ExpandableViewHolder<PurposeItemData, PurposesViewModel>(binding.root) {

        override val chevron: View
            get() = binding.chevron

        override val dropdownView: View
            get() = binding.dropdownContent

        override fun bind(
            item: PurposeItemData,
            viewModel: PurposesViewModel
        ) {
            binding.title.setText(item.purpose.title)
            binding.description.setText(item.purpose.description)
            binding.descriptionLearnMore.setOnClickListener {
                viewModel.openPurposeLearnMore(item.purpose)
            }

            // The shared layout also holds the nested purposes list, which a single purpose row
            // does not use.
            binding.purposesList.visibility = View.GONE

            val mainSwitch = binding.mainSwitch
            mainSwitch.visibility = View.VISIBLE
            mainSwitch.setOnCheckedChangeListener(null)
            // Unlike the group row, selected is used directly here with no null fallback.
            mainSwitch.isChecked = item.selected
            mainSwitch.setOnCheckedChangeListener { _, _ ->
                viewModel.togglePurposeSelection(item)
            }

            itemView.setOnClickListener {
                viewModel.toggleTopLevelItemExpansion(item)
            }
            super.bind(item, viewModel)
        }
    }

    /**
     * A row for a special purpose. It has no switch, so it can only be expanded and used to open
     * learn-more.
     */
    class SpecialPurposeViewHolder(private val binding: EbConsentPurposeGroupItemBinding) :
        ExpandableViewHolder<SpecialPurposeItemData, PurposesViewModel>(binding.root) {

        override val chevron: View
            get() = binding.chevron

        override val dropdownView: View
            get() = binding.dropdownContent

        override fun bind(
            item: SpecialPurposeItemData,
            viewModel: PurposesViewModel
        ) {
            binding.title.setText(item.title)
            binding.description.setText(item.description)

            // Learn-more uses item.purpose, while the title and description come from fields on
            // the item itself.
            binding.descriptionLearnMore.setOnClickListener {
                viewModel.openPurposeLearnMore(item.purpose)
            }

            // Both the switch and the nested list in the shared layout are hidden for this row
            // type.
            binding.mainSwitch.visibility = View.GONE
            binding.purposesList.visibility = View.GONE
            itemView.setOnClickListener {
                viewModel.toggleTopLevelItemExpansion(item)
            }
            super.bind(item, viewModel)
        }
    }

    /**
     * A feature row with its own layout. Its text and learn-more target come from item.purpose,
     * and it has no switch.
     */
    class FeatureViewHolder(private val binding: EbConsentFeatureItemBinding) :
        ExpandableViewHolder<FeatureItemData, PurposesViewModel>(binding.root) {

        override val chevron: View
            get() = binding.chevron

        override val dropdownView: View
            get() = binding.dropdownContent

        override fun bind(
            item: FeatureItemData,
            viewModel: PurposesViewModel
        ) {
            val purpose = item.purpose
            binding.title.setText(purpose.title)
            binding.description.setText(purpose.description)
            binding.descriptionLearnMore.setOnClickListener {
                viewModel.openPurposeLearnMore(item.purpose)
            }
            itemView.setOnClickListener {
                viewModel.toggleTopLevelItemExpansion(item)
            }
            super.bind(item, viewModel)
        }
    }

    /**
     * The footer's only action is the partners link, which is passed to the view model.
     */
    class PurposeGroupFooterViewHolder(private val binding: EbConsentMelraNoFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            viewModel: PurposesViewModel
        ) {
            binding.partners.setOnClickListener {
                viewModel.onPartnersClicked()
            }
        }
    }
}
