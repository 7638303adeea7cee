/*
 * Renders the partner consent screen as one flat RecyclerView list made of a select-all header, an
 * IAB section header and IAB partner rows, an other-partner section header and its rows, and
 * spacer rows. onCreateViewHolder maps view types 1 to 6 to holder classes. onBindViewHolder picks
 * the branch from the holder's class and casts the item at that position to the matching data
 * class, so each item's view type must agree with its data class. Holders store no selection or
 * expansion state: every switch, row click and link is passed to PartnersViewModel, and the
 * holders only draw the flags carried by each data object.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorrafen.consent2.databinding.EbConsentGapItemBinding
import com.lorrafen.consent2.databinding.EbConsentIabPartnerHeaderBinding
import com.lorrafen.consent2.databinding.EbConsentIabPartnerItemBinding
import com.lorrafen.consent2.databinding.EbConsentOtherPartnerHeaderBinding
import com.lorrafen.consent2.databinding.EbConsentOtherPartnerItemBinding
import com.lorrafen.consent2.databinding.EbConsentSelectAllLayoutBinding
import com.lorrafen.consent2.ui.adpreferences.common.BaseListAdapter
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableViewHolder
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.unity3d.player.R

import formatting.PurposesFormatter

import partnerdata.GapData
import partnerdata.IabPartnerData
import partnerdata.IabPartnerHeaderData
import partnerdata.OtherPartnerData
import partnerdata.OtherPartnerHeaderData
import partnerdata.PartnerHeaderData

import textlinks.ClickableMovementMethod
import textlinks.LinkActionText

import op.f

/**
 * PartnersListAdapter displays and manages partners list data
 */
class PartnersListAdapter(private val viewModel: PartnersViewModel) : BaseListAdapter() {

    /**
     * Each holder's runtime class chooses the cast. If an item of the wrong data class lands under
     * a holder, the cast throws ClassCastException. Holders that match no branch are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PartnersHeaderViewHolder -> holder.bind(
                items[position] as PartnerHeaderData,
                viewModel
            )
            is IabPartnerHeaderViewHolder -> holder.bind(
                items[position] as IabPartnerHeaderData,
                viewModel
            )
            is IabPartnerViewHolder -> holder.bind(
                items[position] as IabPartnerData,
                viewModel
            )
            is OtherPartnerHeaderViewHolder -> holder.bind(
                items[position] as OtherPartnerHeaderData,
                viewModel
            )
            is OtherPartnerViewHolder -> holder.bind(
                items[position] as OtherPartnerData,
                viewModel
            )
            is GapViewHolder -> holder.bind(items[position] as GapData)
            else -> Unit
        }
    }

    /**
     * The numbers form the contract with the item view types: 1 is the select-all header, 2 the
     * IAB header, 3 an IAB partner, 4 the other-partner header, 5 an other partner and 6 a gap.
     * Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> PartnersHeaderViewHolder(parent)
            2 -> IabPartnerHeaderViewHolder(parent)
            3 -> IabPartnerViewHolder(parent)
            4 -> OtherPartnerHeaderViewHolder(parent)
            5 -> OtherPartnerViewHolder(parent)
            6 -> GapViewHolder(parent)
            else -> throw f()
        }

    /**
     * Partners Header view holder.
     */
    class PartnersHeaderViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentSelectAllLayoutBinding = EbConsentSelectAllLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is detached before isChecked is set from the data, so rebinding a recycled
         * row does not report a toggle. The new listener ignores the checked value and only asks
         * the view model to toggle, so the view model's state stays the single source.
         */
        fun bind(header: PartnerHeaderData, viewModel: PartnersViewModel) {
            with(binding) {
                title.text = header.title
                mainSwitch.apply {
                    setOnCheckedChangeListener(null)
                    // A null selected is shown as unchecked. For example, null or false leaves the
                    // switch off and true turns it on.
                    isChecked = header.selected ?: false
                    setOnCheckedChangeListener { _, _ ->
                        viewModel.toggleHeaderSelection(header)
                    }
                }
            }
        }
    }

    /**
     * Iab Partner Header view holder
     */
    class IabPartnerHeaderViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentIabPartnerHeaderBinding = EbConsentIabPartnerHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The description text is built from a string resource with link spans, which are routed
         * to an IAB-specific handler around the view model. The learn-more button sends the TCF
         * URL action to the view model.
         */
        fun bind(header: IabPartnerHeaderData, viewModel: PartnersViewModel) {
            with(binding) {
                title.text = header.title
                with(description) {
                    // Allow click for clickable spans
                    movementMethod = ClickableMovementMethod.lazyInstance.value
                    // getText is used instead of getString because it keeps the styled spans in
                    // the resource, and LinkActionText needs those spans to find the clickable
                    // parts.
                    val annotatedText = context.getText(header.descriptionId)
                    text = LinkActionText(
                        annotatedText, IabPartnerHeaderActionHandler(viewModel)
                    )
                }
                learnMore.setOnClickListener {
                    viewModel.actionClicked(LinkAction.UrlAction.open_tcf_url.action)
                }
            }
        }
    }

    /**
     * Iab Partner View holder
     */
    class IabPartnerViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentIabPartnerItemBinding = EbConsentIabPartnerItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : ExpandableViewHolder<IabPartnerData, PartnersViewModel>(binding.root) {

        /**
         * These getters read the binding on each access and give the expandable base class the
         * dropdown container and the chevron.
         */
        override val dropdownView: View
            get() = binding.dropdownContent

        override val chevron: View
            get() = binding.chevron

        /**
         * The selection switch is shown only for selectable vendors, with the same detach-then-set
         * listener order as the header. Detail content is filled only for expanded items.
         * super.bind runs last, after the row-specific setup.
         */
        override fun bind(item: IabPartnerData, viewModel: PartnersViewModel) {
            val vendorData = item.vendorData
            binding.title.text = vendorData.name
            if (item.isSelectable) {
                binding.mainSwitch.isVisible = true
                binding.mainSwitch.setOnCheckedChangeListener(null)
                binding.mainSwitch.isChecked = item.isSelected
                binding.mainSwitch.setOnCheckedChangeListener { _, _ ->
                    viewModel.togglePartnerSelection(item)
                }
            } else {
                binding.mainSwitch.isVisible = false
            }
            if (item.isExpanded) {
                setupExpandedContent(item, viewModel)
            }
            // A tap anywhere on the row asks the view model to flip this item's expansion, and the
            // next bind shows the new state.
            itemView.setOnClickListener {
                viewModel.toggleItemExpansion(item)
            }
            super.bind(item, viewModel)
        }

        /**
         * Each section is shown only when its vendor list is non-empty, and its label and text are
         * hidden or shown together. For example, a vendor with no consent purposes and one feature
         * shows only the features section. The legitimate-interest section also shows a message
         * and its own switch.
         */
        private fun setupExpandedContent(
            item: IabPartnerData,
            viewModel: PartnersViewModel
        ) {
            val vendorData = item.vendorData

            // Purposes
            if (vendorData.consentPurposes.isNotEmpty()) {
                binding.consentPurposesLabel.isVisible = true
                binding.consentPurposes.isVisible = true
                binding.consentPurposes.text = PurposesFormatter.format(vendorData.consentPurposes)
            } else {
                binding.consentPurposesLabel.isVisible = false
                binding.consentPurposes.isVisible = false
            }

            // Leg Int Purposes
            if (vendorData.legIntPurposes.isNotEmpty()) {
                binding.legIntPurposesLabel.isVisible = true
                binding.legIntPurposes.isVisible = true
                binding.legIntPurposes.text = PurposesFormatter.format(vendorData.legIntPurposes)
                with(binding.legIntPurposesMessage) {
                    isVisible = true
                    // The vendor name is passed as the format argument, so the message names the
                    // vendor whose legitimate interest the switch controls.
                    this.text = itemView.context.getString(
                        R.string.eb_consent_ads_pref_iab_legitimate_interest_message,
                        vendorData.name
                    )
                }
                binding.legIntSwitchLayout.isVisible = true
                // Clearing the listener first stops the bind-time isChecked change from calling
                // toggleLegIntVendorSelection. A user tap then toggles that flag through the view
                // model.
                with(binding.legIntSwitch) {
                    setOnCheckedChangeListener(null)
                    isChecked = item.isLegIntSelected
                    setOnCheckedChangeListener { _, _ ->
                        viewModel.toggleLegIntVendorSelection(item)
                    }
                }
            } else {
                binding.legIntPurposesLabel.isVisible = false
                binding.legIntPurposesMessage.isVisible = false
                binding.legIntPurposes.isVisible = false
                binding.legIntSwitchLayout.isVisible = false
            }

            // Special purposes
            if (vendorData.specialPurposes.isNotEmpty()) {
                binding.specialPurposesLabel.isVisible = true
                binding.specialPurposes.isVisible = true
                binding.specialPurposes.text = PurposesFormatter.format(vendorData.specialPurposes)
            } else {
                binding.specialPurposesLabel.isVisible = false
                binding.specialPurposes.isVisible = false
            }

            // Features
            if (vendorData.features.isNotEmpty()) {
                binding.featuresLabel.isVisible = true
                binding.features.isVisible = true
                binding.features.text = PurposesFormatter.format(vendorData.features)
            } else {
                binding.featuresLabel.isVisible = false
                binding.features.isVisible = false
            }

            // Add Privacy policy link.
            binding.privacyPolicyLink.setOnClickListener {
                // The localized title and the vendor's policy URL are read when the link is
                // clicked and passed together to the view model.
                viewModel.openPrivacyPolicy(
                    it.context.getString(R.string.eb_consent_privacy_policy),
                    vendorData.policyUrl
                )
            }
        }
    }

    /**
     * Other Partner Header view holder.
     */
    class OtherPartnerHeaderViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentOtherPartnerHeaderBinding = EbConsentOtherPartnerHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This header binds like the IAB header but uses its own link handler and has no
         * learn-more button.
         */
        fun bind(header: OtherPartnerHeaderData, viewModel: PartnersViewModel) {
            with(binding) {
                title.text = header.title
                with(description) {
                    // Allow click for clickable spans
                    movementMethod = ClickableMovementMethod.lazyInstance.value
                    val annotatedText = context.getText(header.descriptionId)
                    text = LinkActionText(
                        annotatedText, OtherPartnerHeaderActionHandler(viewModel)
                    )
                }
            }
        }
    }

    /**
     * Other Partner View holder.
     */
    class OtherPartnerViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentOtherPartnerItemBinding = EbConsentOtherPartnerItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : ExpandableViewHolder<OtherPartnerData, PartnersViewModel>(binding.root) {

        /**
         * These views are captured once when the holder is built, while the IAB holder reads them
         * through getters. Both return the same binding views each time.
         */
        override val dropdownView: LinearLayout = binding.dropdownContent

        override val chevron: ImageView = binding.chevron

        /**
         * The title and description come from string resource ids in partnerInfo. The switch stays
         * visible but is disabled when the item is not selectable, whereas IAB rows hide it.
         */
        override fun bind(item: OtherPartnerData, viewModel: PartnersViewModel) {
            val purposeData = item.partnerInfo
            binding.title.text = binding.title.context.getString(purposeData.titleId)
            binding.description.text = binding.title.context.getString(purposeData.descriptionId)
            binding.mainSwitch.apply {

                isEnabled = item.isSelectable
                setOnCheckedChangeListener(null)
                isChecked = item.isSelected
                setOnCheckedChangeListener { _, _ ->
                    viewModel.togglePartnerSelection(item)
                }
            }
            // The privacy-policy listener is attached only while the item is expanded, which is
            // when the link is part of the open dropdown.
            if (item.isExpanded) {
                binding.privacyPolicyLink.setOnClickListener {
                    viewModel.openPrivacyPolicy(
                        it.context.getString(R.string.eb_consent_privacy_policy),
                        item.partnerInfo.policyUrl
                    )
                }
            }
            itemView.setOnClickListener {
                viewModel.toggleItemExpansion(item)
            }
            super.bind(item, viewModel)
        }
    }

    /**
     * Spacer row whose height is set by a dimension resource named in GapData, so different gaps
     * can share this one layout.
     */
    class GapViewHolder(
        parent: ViewGroup,
        private val binding: EbConsentGapItemBinding = EbConsentGapItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: GapData) {
            val context = binding.root.context
            val lp = binding.gap.layoutParams as ViewGroup.LayoutParams
            // getDimensionPixelSize converts to whole pixels. For example, a 16dp dimension at
            // density 2.0 gives 32.
            lp.height = context.resources.getDimensionPixelSize(data.heightId)
            // The changed params are assigned back because setLayoutParams requests a new layout.
            // Changing the height field alone would not resize a view that was already laid out.
            binding.gap.layoutParams = lp
        }
    }
}
