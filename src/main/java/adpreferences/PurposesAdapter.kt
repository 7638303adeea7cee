/*
 * Builds and binds the rows of the ad purposes screen from the view model's items.
 * onCreateViewHolder maps each view-type number to a holder and layout. onBindViewHolder then
 * casts the item at the position to the data class that matches the holder's type. Clicks and
 * switch changes go to the view model or to listener classes that change the shared item objects,
 * and expand clicks go to viewModel.toggleExpanded. A purpose group hosts a nested list whose
 * adapter is created once per holder and refilled on later binds.
 */
package adpreferences

import melrano.MelraNoAdapter
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoListDecoration
import melrano.ExpandableViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.ConsentInputAllLayoutBinding
import app.ui.binding.ConsentPurposeGroupItemBinding
import com.lorrafen.consent2.databinding.EbConsentMelraNoFooterBinding
import com.lorrafen.consent2.databinding.EbConsentMelraNoLabelBinding
import com.lorrafen.consent2.databinding.EbConsentFeatureItemBinding
import app.view.util.setViewName
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.sudoku.android.R
import consent.ui.span.LinkSpanMovementMethod
import consent.ui.span.LinkifiedTextBuilder
import ui.text.CompositeText
import ui.text.UiText

internal class PurposesAdapter(
    private val viewModel: MelraNoViewModel
) : MelraNoAdapter() {

    /**
     * Each number selects a branch in both methods below. PurposeGroupItemData passes 4 to
     * ListItem, the same number as PURPOSE_GROUP_TYPE.
     */
    companion object {
        private const val INFORMATION_TYPE = 0
        private const val CONSENT_ALL_TYPE = 1
        private const val LABEL_TYPE = 2
        private const val VENDOR_TYPE = 3
        private const val PURPOSE_GROUP_TYPE = 4
        private const val SPECIAL_PURPOSE_TYPE = 5
        private const val FEATURE_TYPE = 6
        private const val FOOTER_TYPE = 7
    }

    /**
     * Any viewType other than these eight constants throws NotImplementedError.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The description row is filled only here at creation and has no branch in
            // onBindViewHolder, so its text is not refreshed when the holder is rebound.
            INFORMATION_TYPE -> DescriptionViewHolder(
                (LayoutInflater.from(parent.context)
                    .inflate(R.layout.eb_consent_ad_prefs_purposes_description, parent, false) as TextView).apply {
                    // Without this movement method the link spans in the text would not react to
                    // taps.
                    movementMethod = LinkSpanMovementMethod.instance

                    // One link text goes into the composite string, and its target is the
                    // open_leg_int screen action.
                    val linkTexts = arrayOf<UiText>(
                        UiText.Link(
                            R.string.eb_consent_ads_pref_privacy_tracking_1,
                            LinkAction.ScreenAction.open_leg_int.action
                        )
                    )

                    // Resolves the composite text into the final description through the view
                    // model's resource provider, before it is linkified.
                    val description = CompositeText(R.string.eb_consent_pref_privacy, *linkTexts)
                        .resolve(viewModel.resourceProvider)

                    // A tapped link's url is parsed back into a LinkAction and published to the
                    // view model; a url that parses to null is ignored.
                    val builder = LinkifiedTextBuilder(
                        description
                    ) { url: String ->
                        LinkAction.parse(url)?.let { viewModel.publishAction(it) }
                    }
                    setText(builder)
                }
            )
            CONSENT_ALL_TYPE -> SelectAllViewHolder(
                ConsentInputAllLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            LABEL_TYPE -> LabelViewHolder(
                EbConsentMelraNoLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            // The three purpose-like types share ConsentPurposeGroupItemBinding. They differ only
            // in their holder class and in what onBindViewHolder shows or hides.
            PURPOSE_GROUP_TYPE -> PurposeGroupViewHolder(
                ConsentPurposeGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            VENDOR_TYPE -> PurposeViewHolder(
                ConsentPurposeGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            SPECIAL_PURPOSE_TYPE -> SpecialPurposeViewHolder(
                ConsentPurposeGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            FEATURE_TYPE -> FeatureViewHolder(
                EbConsentFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            FOOTER_TYPE -> FooterViewHolder(
                EbConsentMelraNoFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw NotImplementedError()
        }
    }

    /**
     * Each branch casts both the holder and currentItems[position]. A holder type with no branch,
     * such as INFORMATION_TYPE, is left as it was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            CONSENT_ALL_TYPE -> {
                holder as SelectAllViewHolder
                val headerData = currentItems[position] as MelraNoHeaderData
                val header = holder.binding

                // Only true shows the withdraw text; false and null both show consent to all,
                // matching how PurposeToggleClickListener treats null as unselected.
                header.consentToAllText.setText(
                    when (headerData.isSelected) {
                        true -> R.string.eb_consent_tcf_withdraw_consent
                        else -> R.string.eb_consent_tcf_consent_to_all
                    }
                )

                // A new listener is set on each bind, so it holds the header object now at this
                // position and not one from an earlier bind of a recycled holder.
                header.rightCard.setOnClickListener(PurposeToggleClickListener(viewModel, headerData))
            }
            LABEL_TYPE -> {
                holder as LabelViewHolder
                val labelData = currentItems[position] as MelraNoLabelData

                holder.binding.listLabel.setText(labelData.labelResId)
            }
            VENDOR_TYPE -> {
                holder as PurposeViewHolder
                val item = currentItems[position] as PurposeItemData
                val binding = holder.binding

                // The title is trimmed, while the description is shown as given.
                binding.title.text = item.purposeData.name.trim()
                binding.description.text = item.purposeData.description
                binding.descriptionLearnMore.setOnClickListener { viewModel.onPurposeClick(item.purposeData) }

                // A single purpose has no child list, so the nested list in the shared layout is
                // hidden.
                binding.purposesList.isVisible = false

                // The listener is removed before isChecked is set. This way, restoring the stored
                // state on a recycled holder does not fire a listener as if the user had toggled
                // the switch. The listener for this item is attached last.
                binding.mainSwitch.run {
                    isVisible = true
                    setOnCheckedChangeListener(null)
                    isChecked = item.isSelected
                    setOnCheckedChangeListener(PurposeItemCheckListener(viewModel, item))
                }
                // Tapping anywhere on the row asks the view model to expand or collapse this item.
                holder.itemView.setOnClickListener { viewModel.toggleExpanded(item) }

                holder.itemView.setViewName("SinglePurpose")
                holder.bind(item)
            }
            PURPOSE_GROUP_TYPE -> {
                holder as PurposeGroupViewHolder
                val purposeGroup = currentItems[position] as PurposeGroupItemData
                // The group's child purposes feed the nested list below.
                val purposeData = purposeGroup.purposes

                val binding = holder.binding

                val title = binding.title
                title.text = purposeGroup.title.trim()
                val description = binding.description
                description.text = purposeGroup.description

                binding.mainSwitch.run {
                    isVisible = true
                    setOnCheckedChangeListener(null)
                    // A group whose selection is null is shown unchecked.
                    isChecked = purposeGroup.isSelected ?: false

                    setOnCheckedChangeListener(PurposeHeaderCheckListener(viewModel, purposeGroup))
                }

                // When the group is expanded, the description and the nested child list are shown
                // and the learn-more link is hidden.
                if (purposeGroup.isExpanded) {
                    description.isVisible = true
                    binding.descriptionLearnMore.isVisible = false

                    binding.purposesList.run {
                        isVisible = true

                        when {
                            // A holder already bound as expanded keeps its adapter, so only the
                            // items are swapped and the whole nested list is redrawn.
                            adapter != null -> {
                                // The cast relies on the adapter having been set by the other
                                // branch of this when.
                                val purposesAdapter = (adapter as PurposeAdapter)
                                purposesAdapter.items = purposeData
                                purposesAdapter.notifyDataSetChanged()
                            }
                            else -> {
                                // Reached only on this holder's first expanded bind, so the layout
                                // manager, adapter and decoration are set up once per holder.
                                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                                adapter = PurposeAdapter(purposeData, viewModel)
                                // Adding the decoration only here keeps it from being added again
                                // on every rebind. The animator cast below assumes the list's
                                // default animator. Turning off change animations stops changed
                                // child rows from cross-fading.
                                addItemDecoration(
                                    MelraNoListDecoration(context, cardViewTypes = setOf(1, 3, 4, 5, 6))
                                )
                                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                            }
                        }
                    }
                }

                holder.itemView.setOnClickListener { viewModel.toggleExpanded(purposeGroup) }

                holder.itemView.setViewName("PurposeGroup")
                holder.bind(purposeGroup)
            }
            SPECIAL_PURPOSE_TYPE -> {
                holder as SpecialPurposeViewHolder
                val item = currentItems[position] as SpecialPurposeItemData
                val binding = holder.binding

                // Special purposes have no switch and no child list, so isGone removes both from
                // the layout.
                binding.title.text = item.title.trim()
                binding.description.text = item.description
                // Learn more passes the special purpose's data to the same onPurposeClick that
                // purposes and features use.
                binding.descriptionLearnMore.setOnClickListener { viewModel.onPurposeClick(item.specialPurposeData) }

                binding.mainSwitch.isGone = true
                binding.purposesList.isGone = true
                holder.itemView.setOnClickListener { viewModel.toggleExpanded(item) }

                holder.itemView.setViewName("SpecialPurpose")
                holder.bind(item)
            }
            FEATURE_TYPE -> {
                holder as FeatureViewHolder
                val item = currentItems[position] as FeatureItemData

                val feature = item.featureData
                val binding = holder.binding

                // Feature rows use their own binding and set no switch or child list.
                binding.title.text = feature.name
                binding.description.text = feature.description
                binding.descriptionLearnMore.setOnClickListener { viewModel.onPurposeClick(item.featureData) }

                holder.itemView.setOnClickListener { viewModel.toggleExpanded(item) }

                holder.itemView.setViewName("Feature")
                holder.bind(item)
            }
            FOOTER_TYPE -> {
                holder as FooterViewHolder
                // The partners button opens the partners screen through the view model's
                // navigator; the footer reads no item from currentItems.
                holder.binding.partners.setOnClickListener { viewModel.navigator.openPartners() }
            }
        }
    }

    //region holders
    private class FooterViewHolder(
        val binding: EbConsentMelraNoFooterBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each expandable holder points its base class at its binding's dropdownContent view and
     * chevron icon.
     */
    private class PurposeGroupViewHolder(
        val binding: ConsentPurposeGroupItemBinding
    ) : ExpandableViewHolder<PurposeGroupItemData, MelraNoViewModel>(binding.root) {

        override fun getContentView(): View = binding.dropdownContent
        override fun getIconView(): ImageView = binding.chevron

    }

    private class PurposeViewHolder(
        val binding: ConsentPurposeGroupItemBinding
    ) : ExpandableViewHolder<PurposeItemData, MelraNoViewModel>(binding.root) {

        override fun getContentView(): View = binding.dropdownContent
        override fun getIconView(): ImageView = binding.chevron

    }

    private class SpecialPurposeViewHolder(
        val binding: ConsentPurposeGroupItemBinding
    ) : ExpandableViewHolder<SpecialPurposeItemData, MelraNoViewModel>(binding.root) {

        override fun getContentView(): View = binding.dropdownContent
        override fun getIconView(): ImageView = binding.chevron

    }

    private class FeatureViewHolder(
        val binding: EbConsentFeatureItemBinding
    ) : ExpandableViewHolder<FeatureItemData, MelraNoViewModel>(binding.root) {
        override fun getContentView(): View = binding.dropdownContent
        override fun getIconView(): ImageView = binding.chevron
    }

    private class LabelViewHolder(
        val binding: EbConsentMelraNoLabelBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Gives onBindViewHolder typed access to the consent-all header views.
     */
    private class SelectAllViewHolder(val binding: ConsentInputAllLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds a plain TextView whose text is set once in onCreateViewHolder.
     */
    private class DescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view)
    //endregion

}
