/*
 * Turns the partner items held by PartnersViewModel into RecyclerView rows: a select-all switch,
 * headers, and expandable IAB, other, analytics and Agap partner rows, plus spacer gaps.
 * onCreateViewHolder maps each viewType code to a holder that inflates its layout and binds it
 * once. onBindViewHolder reads the item from currentItems, casts it to the type that holder
 * expects and fills the binding. Each switch gets a listener built from viewModel and the item, so
 * user changes go back through the view model. Expandable rows fill their detail views only while
 * expanded, then call the base holder's bind.
 */
package melrano.partners

import melrano.MelraNoAdapter
import melrano.ExpandableViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ExpandableSwitchBinding
import app.ui.binding.IabPartnerBinding
import app.ui.binding.IabPartnerHeaderBinding
import app.ui.binding.LabelPairBinding
import app.ui.binding.SpacerBinding
import app.ui.binding.SwitchDetailBinding
import app.ui.binding.SwitchRowBinding
import app.ui.binding.SwitchTextBinding
import app.ui.binding.TextListBinding
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.sudoku.android.R
import consent.ui.span.LinkSpanMovementMethod
import consent.ui.span.LinkifiedTextBuilder
import app.view.util.setViewName
import com.lorrafen.consent2.ui.base.navigation.LinkAction

/**
 * The view model supplies resources, link handling, expansion toggling and the listeners' target;
 * the rows themselves come from currentItems inherited from MelraNoAdapter.
 */
internal class PartnersAdapter(
    private val viewModel: PartnersViewModel
): MelraNoAdapter() {

    private class SelectAllPartnersViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.eb_consent_select_all_partners_layout, parent, false
        )
    ) {
        /**
         * The binding is created once per holder; the cast requires the layout's root to be a
         * ConstraintLayout, otherwise creating the holder throws ClassCastException.
         */
        val binding = SwitchRowBinding.bind(itemView as ConstraintLayout)
    }

    /**
     * Expandable row for a PurposeHeaderData item whose details cover storage duration, leg int
     * purposes, data categories, special purposes, features and an inflated list of consent
     * purposes.
     */
    private class IabPartnerViewHolder(parent: ViewGroup) :
        ExpandableViewHolder<PurposeHeaderData, PartnersViewModel>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.eb_consent_iab_partner_item, parent, false
            )
        ) {

        /**
         * Kept so each bind can inflate one row per consent purpose into the consentPurposes
         * container.
         */
        val inflater = LayoutInflater.from(parent.context)

        val binding = IabPartnerBinding.bind(itemView as ConstraintLayout)

        /**
         * These overrides give ExpandableViewHolder the chevron and dropdown container from the
         * binding; the other expandable holders find the same ids with findViewById instead.
         */
        override fun getIconView(): ImageView = binding.chevron
        override fun getContentView(): View = binding.dropdownContent

        companion object {
            /**
             * Label and text are shown or hidden together, so a heading never appears without its
             * list. Example: purposes named "A" and "B" give the text "• A\n• B"; an empty list
             * hides both views.
             */
            fun bindPurposes(values: List<PurposeData>, label: View, text: TextView) {
                if (values.isNotEmpty()) {
                    label.visibility = View.VISIBLE
                    text.visibility = View.VISIBLE
                    // one bulleted line per purpose
                    text.text = values.joinToString("\n") { "\u2022 " + it.name }
                } else {
                    label.visibility = View.GONE
                    text.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Header row above the IAB partners: title, linkified description and a learn-more button.
     */
    private class IabPartnerHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.eb_consent_iab_partner_header, parent, false
        )
    ) {
        val binding = IabPartnerHeaderBinding.bind(itemView as ConstraintLayout)
    }

    /**
     * Header row above the other partners, using LabelPairBinding for its title and linkified
     * text.
     */
    private class OtherPartnerHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.eb_consent_other_partner_header, parent, false
        )
    ) {
        val binding = LabelPairBinding.bind(itemView as ConstraintLayout)
    }

    /**
     * Expandable row for a VendorPartnerItem: title, description and a switch through
     * SwitchTextBinding.
     */
    private class OtherPartnerViewHolder(parent: ViewGroup) :
        ExpandableViewHolder<VendorPartnerItem, PartnersViewModel>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.eb_consent_other_partner_item, parent, false
            )
        ) {

        private val chevron: ImageView = itemView.findViewById(R.id.chevron)
        private val dropdownContent: LinearLayout = itemView.findViewById(R.id.dropdownContent)

        val binding = SwitchTextBinding.bind(itemView as ConstraintLayout)

        override fun getIconView(): ImageView = chevron
        override fun getContentView(): View = dropdownContent
    }

    /**
     * Expandable row for a PartnerStateData item, with a main switch and a details section for the
     * leg int switch and policy link.
     */
    private class AnalyticsPartnerViewHolder(parent: ViewGroup) :
        ExpandableViewHolder<PartnerStateData, PartnersViewModel>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.eb_consent_analytics_partner_item, parent, false
            )
        ) {

        private val chevron: ImageView = itemView.findViewById(R.id.chevron)
        private val dropdownContent: LinearLayout = itemView.findViewById(R.id.dropdownContent)

        val binding = ExpandableSwitchBinding.bind(itemView as ConstraintLayout)

        override fun getIconView(): ImageView = chevron
        override fun getContentView(): View = dropdownContent
    }

    /**
     * Analytics header row; its container view shows only while a restart is pending.
     */
    private class AnalyticsPartnerHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.eb_consent_analytics_partner_header, parent, false
        )
    ) {
        val binding = TextListBinding.bind(itemView as ConstraintLayout)
    }

    /**
     * Expandable row for an ItemPartnerData item holding an Agap partner.
     */
    private class AgapPartnerViewHolder(parent: ViewGroup) : ExpandableViewHolder<ItemPartnerData, PartnersViewModel>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.eb_consent_agap_partner_item, parent, false
        )
    ) {

        private val chevron: ImageView = itemView.findViewById(R.id.chevron)
        private val dropdownContent: LinearLayout = itemView.findViewById(R.id.dropdownContent)

        val binding = SwitchDetailBinding.bind(itemView as ConstraintLayout)

        override fun getIconView(): ImageView = chevron
        override fun getContentView(): View = dropdownContent
    }

    /**
     * Spacer row whose height is set from its GapItem on each bind.
     */
    private class GapViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.eb_consent_gap_item, parent, false
        )
    ) {
        val binding = SpacerBinding.bind(itemView as ConstraintLayout)
    }

    /**
     * Codes map as: 1 select-all, 2 IAB header, 3 IAB partner, 4 other header, 5 other partner, 6
     * analytics header, 7 analytics partner, 8 gap, 9 Agap partner. Any other code throws
     * NoWhenBranchMatchedException, so a new row type needs a branch here and one in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SelectAllPartnersViewHolder(parent)
            2 -> IabPartnerHeaderViewHolder(parent)
            3 -> IabPartnerViewHolder(parent)
            4 -> OtherPartnerHeaderViewHolder(parent)
            5 -> OtherPartnerViewHolder(parent)
            6 -> AnalyticsPartnerHeaderViewHolder(parent)
            7 -> AnalyticsPartnerViewHolder(parent)
            8 -> GapViewHolder(parent)
            9 -> AgapPartnerViewHolder(parent)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Branches on the holder's class rather than the viewType, and casts the item to the type that
     * holder expects; a mismatched item throws ClassCastException. Inside with(viewModel), bare
     * resourceProvider, onLinkAction and toggleExpanded resolve on the view model, and this@with
     * is the view model itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentItems[position]
        with(viewModel) {
            when {
                holder is SelectAllPartnersViewHolder -> {
                    val headerData = (item as PartnerHeaderData)
                    holder.binding.run {
                        summaryText.setText(headerData.checkboxTitleId)
                        switchView.run {
                            // The listener is cleared before isChecked is set, so restoring state
                            // on a recycled view does not fire the previous row's listener as if
                            // the user had toggled it. A listener for this item is attached
                            // afterwards; the same clear, set, attach order recurs for every
                            // switch below.
                            setOnCheckedChangeListener(null)
                            // isSelected is nullable for this item; null shows the switch as off.
                            isChecked = headerData.isSelected ?: false
                            setOnCheckedChangeListener(ConsentToggleListener(viewModel, headerData))
                        }
                    }
                }

                holder is IabPartnerHeaderViewHolder -> {
                    val headerData = (item as IabPartnerHeaderItem)
                    holder.binding.run {
                        title.setText(headerData.titleId)
                        description.run {
                            // The movement method makes link spans in the resolved description
                            // respond to taps; each tap is passed to onLinkAction.
                            movementMethod = LinkSpanMovementMethod.instance
                            text = LinkifiedTextBuilder(
                                text = headerData.description.resolve(resourceProvider),
                                linkClickListener = ::onLinkAction
                            )
                        }
                        // Sends a fixed LinkAction to the same onLinkAction handler that the
                        // in-text links use.
                        learnMore.setOnClickListener { onLinkAction(LinkAction.UrlAction.open_tcf_url.action) }
                    }
                }

                holder is IabPartnerViewHolder -> {
                    val headerData = (item as PurposeHeaderData)
                    val partner = headerData.vendorData
                    // Read into a local because inside mainSwitch.run the bare name isEnabled
                    // means the switch's own property.
                    val isEnabled = headerData.isMainEnabled

                    holder.binding.run {
                        title.setText(partner.name)
                        if (headerData.isMainSelectable) {
                            mainSwitch.run {
                                visibility = View.VISIBLE
                                this.isEnabled = isEnabled

                                setOnCheckedChangeListener(null)
                                isChecked = headerData.isSelected
                                // A disabled switch keeps the null listener set just above, so it
                                // reports no changes.
                                if (isEnabled) {
                                    setOnCheckedChangeListener(PartnerTypeToggleListener(viewModel, headerData))
                                }
                            }
                        } else {
                            mainSwitch.visibility = View.GONE
                        }
                    }

                    if (headerData.isExpanded) {
                        // The details are filled only while the row is expanded; a collapsed row
                        // skips this work.
                        holder.binding.run {
                            // bind vendor policy link
                            privacyPolicyLink.setOnClickListener(
                                AnalyticsPrivacyPolicyClickListener(this@with, partner)
                            )
                            //bind max duration
                            partner.storageRetention.let { duration ->
                                if (duration != null && duration > 0) {
                                    // Shown only for a positive retention; null, zero or a
                                    // negative value hides the label, the message and the
                                    // duration. Example: a retention of 30 is passed as "30" into
                                    // the eb_consent_ads_tcf_max_duration format string.
                                    storageInfoLabel.visibility = View.VISIBLE
                                    storageInfoMessage.visibility = View.VISIBLE
                                    storageInfoDuration.run {
                                        visibility = View.VISIBLE
                                        text = resourceProvider.formatString(
                                            R.string.eb_consent_ads_tcf_max_duration,
                                            duration.toString()
                                        )
                                    }
                                } else {
                                    storageInfoLabel.visibility = View.GONE
                                    storageInfoMessage.visibility = View.GONE
                                    storageInfoDuration.visibility = View.GONE
                                }
                            }

                            //bind flexible purposes
                            val flexiblePurposes = partner.flexiblePurposes
                            val legIntPurposes = partner.legIntPurposes
                            // The leg int switch and its policy link appear when either the leg
                            // int list or the flexible list has entries; they hide only when both
                            // are empty.
                            if (legIntPurposes.isEmpty() && flexiblePurposes.isEmpty()) {
                                legIntSwitchLayout.visibility = View.GONE
                                legIntPolicyLink.visibility = View.GONE
                            } else {
                                legIntSwitchLayout.visibility = View.VISIBLE
                                legIntPolicyLink.visibility = View.VISIBLE
                                legIntSwitch.run {
                                    setOnCheckedChangeListener(null)
                                    isChecked = headerData.isLegIntSelected
                                    // The listener is built from this item, so a toggle is
                                    // reported for the partner this row now shows.
                                    setOnCheckedChangeListener(IabLegIntToggleListener(viewModel, headerData))
                                }

                                legIntPolicyLink.setOnClickListener(
                                    LegitimateInterestClickListener(this@with, partner)
                                )
                            }

                            //bind purposes
                            val dataCategories = partner.dataCategories
                            // Data categories use the same bullet-per-line format as bindPurposes,
                            // written out inline.
                            if (dataCategories.isNotEmpty()) {
                                dataCategoriesLabel.visibility = View.VISIBLE
                                dataCategoriesPurposes.visibility = View.VISIBLE
                                dataCategoriesPurposes.text =
                                    dataCategories.joinToString("\n") { "\u2022 " + it.name }
                            } else {
                                dataCategoriesLabel.visibility = View.GONE
                                dataCategoriesPurposes.visibility = View.GONE
                            }
                            IabPartnerViewHolder.bindPurposes(
                                values = partner.specialPurposes,
                                label = specialPurposesLabel,
                                text = specialPurposes
                            )
                            IabPartnerViewHolder.bindPurposes(
                                values = partner.features,
                                label = featuresLabel,
                                text = features
                            )
                            // Lists legIntPurposes when that list has entries, else
                            // flexiblePurposes. Example: no leg int purposes and two flexible ones
                            // shows those two. this.legIntPurposes is the binding's TextView; the
                            // bare legIntPurposes is the local list.
                            IabPartnerViewHolder.bindPurposes(
                                values = legIntPurposes.takeIf { it.isNotEmpty() } ?: flexiblePurposes,
                                label = legIntPurposesLabel,
                                text = this.legIntPurposes
                            )

                            //bind consent purposes
                            val inflater = holder.inflater
                            val consentPurposes = partner.purposes
                            if (consentPurposes.isNotEmpty()) {
                                // Cleared first because each bind appends one row per purpose;
                                // without this, rebinding an expanded row would stack duplicate
                                // rows.
                                this.consentPurposes.removeAllViews()
                                consentPurposesLabel.visibility = View.VISIBLE
                                this.consentPurposes.visibility = View.VISIBLE

                                // Inflating with attachToRoot false returns the new row itself, so
                                // apply configures it before it is added to the container.
                                consentPurposes.forEach { purpose ->
                                    inflater.inflate(
                                        R.layout.eb_consent_partners_iab_partner_purpose_item,
                                        this.consentPurposes,
                                        false
                                    ).apply {
                                        // Each lookup throws NullPointerException naming the
                                        // missing id if the purpose-item layout lacks
                                        // consent_state or title.
                                        val switch = ViewBindings.findChildViewById<TextView>(this, R.id.consent_state)
                                            ?: throw NullPointerException(
                                                "Missing required view with ID: " +
                                                    resources.getResourceName(R.id.consent_state)
                                            )
                                        val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
                                            ?: throw NullPointerException(
                                                "Missing required view with ID: " +
                                                    resources.getResourceName(R.id.title)
                                            )
                                        title.text = "\u2022 " + purpose.name
                                        // purposesConsent is looked up by the purpose's id: true
                                        // selects the on string, false the off string.
                                        switch.setText( if(headerData.purposesConsent[purpose.id])
                                            R.string.eb_consent_ads_tcf_on
                                        else
                                            R.string.eb_consent_ads_tcf_off
                                        )

                                        // Inside apply, this is the inflated row, cast to
                                        // LinearLayout here, so this@run is needed to reach the
                                        // binding's container.
                                        this@run.consentPurposes.addView(this as LinearLayout)
                                    }
                                }
                            } else {
                                consentPurposesLabel.visibility = View.GONE
                                this.consentPurposes.visibility = View.GONE
                            }
                        }
                    }

                    holder.itemView.run {
                        // A tap anywhere on the row asks the view model to flip this item's
                        // expanded state; the views are not changed here.
                        setOnClickListener { toggleExpanded(headerData) }
                        setViewName("IabPartner")
                    }

                    // Called last, after the content views are filled, so the base holder works on
                    // a fully bound row.
                    holder.bind(headerData)
                }

                holder is OtherPartnerHeaderViewHolder -> {
                    val headerData = (item as OtherPartnerHeaderData)
                    holder.binding.run {
                        label.setText(headerData.titleId)
                        text.let {
                            it.movementMethod = LinkSpanMovementMethod.instance
                            it.text = LinkifiedTextBuilder(
                                text = headerData.description.resolve(resourceProvider),
                                linkClickListener = ::onLinkAction
                            )
                        }
                    }
                    // The header's tag becomes the view name, unlike the fixed names given to the
                    // IAB and Agap rows.
                    holder.itemView.setViewName(headerData.tag)
                }

                holder is OtherPartnerViewHolder -> {
                    val viewItem = item as VendorPartnerItem
                    val partner = viewItem.adsPartnerData
                    holder.binding.run {
                        // Title and description are string resource ids, resolved through the
                        // view's context.
                        title.setText(title.context.getString(partner.titleResId))
                        description.setText(title.context.getString(partner.descriptionResId))
                        switchView.run {
                            // Unlike the IAB and analytics rows, a non-selectable switch here is
                            // disabled rather than hidden, and its listener is attached either
                            // way.
                            isEnabled = viewItem.isMainSelectable
                            setOnCheckedChangeListener(null)
                            isChecked = viewItem.isSelected
                            setOnCheckedChangeListener(
                                IabPartnerToggleListener(viewModel, viewItem)
                            )
                        }
                        // The privacy policy click target gets its listener only while the row is
                        // expanded.
                        if (viewItem.isExpanded) {
                            text.setOnClickListener(
                                IabPrivacyPolicyClickListener(viewModel, viewItem)
                            )
                        }
                    }
                    holder.itemView.setOnClickListener { toggleExpanded(viewItem) }

                    holder.bind(viewItem)
                }

                holder is AnalyticsPartnerHeaderViewHolder -> {
                    val viewItem = item as AnalyticsPartnerHeaderItem
                    holder.binding.run {
                        header.setText(viewItem.titleId)
                        text.let {
                            it.movementMethod = LinkSpanMovementMethod.instance
                            it.text = LinkifiedTextBuilder(
                                text = viewItem.description.resolve(resourceProvider),
                                linkClickListener = ::onLinkAction
                            )
                        }

                        // The container shows only when pendingRestart is true.
                        container.visibility = if (viewItem.pendingRestart) View.VISIBLE else View.GONE
                    }
                }

                holder is AnalyticsPartnerViewHolder -> {
                    val viewItem = item as PartnerStateData
                    val analyticsData = viewItem.analyticsData
                    holder.binding.run {
                        title.setText(title.context.getString(analyticsData.titleResId))

                        if (viewItem.isMainSelectable) {
                            mainSwitch.run {
                                visibility = View.VISIBLE
                                // Inside run, isEnabled is the switch's own property; the check
                                // below reads the value set here from isMainEnabled.
                                isEnabled = viewItem.isMainEnabled
                                setOnCheckedChangeListener(null)
                                isChecked = viewItem.isSelected
                                if (isEnabled) {
                                    setOnCheckedChangeListener(PartnerToggleListener(viewModel, viewItem))
                                }
                            }
                        } else {
                            mainSwitch.visibility = View.GONE
                        }
                    }

                    if (viewItem.isExpanded) {
                        holder.binding.run {
                            // bind description
                            text.let { descriptionText ->
                                descriptionText.movementMethod =
                                    LinkSpanMovementMethod.instance
                                descriptionText.text = LinkifiedTextBuilder(
                                    text = analyticsData.description.resolve(resourceProvider),
                                    linkClickListener = ::onLinkAction
                                )
                            }

                            // bind leg int consent switch
                            if (analyticsData.legIntPurposes.isNotEmpty()) {
                                // The details frame with the leg int switch shows only when the
                                // analytics data has leg int purposes.
                                detailsFrame.visibility = View.VISIBLE
                                detailsSwitch.run {
                                    setOnCheckedChangeListener(null)
                                    isChecked = viewItem.isLegIntSelected
                                    setOnCheckedChangeListener(
                                        PartnerHeaderToggleListener(viewModel, viewItem)
                                    )
                                }
                            } else {
                                detailsFrame.run {
                                    visibility = View.GONE
                                }
                            }

                            // bind policy link
                            summary.apply {
                                // The policy link is visible only with a non-null
                                // privacyPolicyUrl; its listener is attached in that same branch,
                                // so a hidden link gets no new listener.
                                analyticsData.privacyPolicyUrl.let { url ->
                                    visibility = if (url != null) {
                                        setOnClickListener(PrivacyPolicyLinkListener(
                                            viewModel = this@with,
                                            analytics = analyticsData
                                        ))
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                }
                            }
                        }
                    }

                    holder.itemView.run {
                        setOnClickListener { toggleExpanded(viewItem) }
                    }

                    holder.bind(viewItem)
                }

                holder is AgapPartnerViewHolder -> {
                    val viewItem = item as ItemPartnerData
                    val partner = viewItem.agapPartner
                    holder.binding.run {
                        title.setText(partner.name)
                        mainSwitch.run {
                            // A non-selectable Agap partner keeps its switch visible but disabled,
                            // and the listener is attached regardless.
                            isEnabled = viewItem.isMainSelectable
                            setOnCheckedChangeListener(null)
                            isChecked = viewItem.isSelected
                            setOnCheckedChangeListener(PartnerAdsToggleListener(viewModel, viewItem))
                        }
                        if (viewItem.isExpanded) {
                            // The description opens the partner's privacy policy only while the
                            // row is expanded.
                            description.setOnClickListener(PartnerPrivacyPolicyClickListener(viewModel, viewItem))
                        }
                    }

                    holder.itemView.run {
                        setOnClickListener { toggleExpanded(viewItem) }
                        setViewName("AgapPartner")
                    }

                    holder.bind(viewItem)
                }

                holder is GapViewHolder -> {
                    val viewItem = item as GapItem
                    holder.binding.run {
                        space.run {
                            val params = layoutParams
                            // viewItem.height is a dimension resource id, converted to pixels for
                            // the current resources. Assigning layoutParams back, not just
                            // changing the height field, makes the view request a new layout, so
                            // the new height takes effect.
                            params.height = root.context.resources.getDimensionPixelSize(viewItem.height)
                            layoutParams = params
                        }
                    }
                }
            }
        }
    }
}
