/*
 * Builds one flat list of partner rows from the consent cache, publishes it through LiveData, and
 * keeps the rows and the cache in step as the user toggles selections. The init block reads
 * vendors, other partners and consent maps once into cachedPartnerList. Every later handler
 * changes both the cache maps and the row objects in that same list, then calls submitUpdate to
 * republish it. The header row's state is derived from the cache by getHeaderSelectionState, so a
 * handler must write the cache before recomputing it. Link taps go through actionClicked or
 * openPrivacyPolicy, and both are gated by isNavigatorReady.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction

import melrano.MelraNoItem
import melrano.ExpandableListItem
import consent.ConsentManager
import logging.AdPreferencesLogger
import navigation.AdPreferencesNavigator
import partneritems.IabPartnerListFooterData
import partneritems.IabPartnerListHeaderData
import partneritems.PartnerHeaderData
import partneritems.PartnerListDescriptionData
import partneritems.PurposeItem
import partneritems.SelectablePartnerItem
import partneritems.VendorItem
import resources.ResourceProvider
import utils.all

/**
 * ViewModel of Ad Preferences partner list.
 *
 * Stores cached [MelraNoItem] list.
 */
class PartnersViewModel(
    consentManager: ConsentManager,
    navigator: AdPreferencesNavigator,
    private val resourceProvider: ResourceProvider,
    private val logger: AdPreferencesLogger
) : BaseConsentViewModel<AdPreferencesNavigator>(navigator) {

    /**
     * All consent reads and writes go through this cache; it is fetched once at construction, so
     * the rows built in init reflect its state at that moment.
     */
    private val melraNoCache = consentManager.melraNoManager().cache()

    /**
     * Holds the list the view observes; only submitUpdate writes to it.
     */
    private val _partnerList = MutableLiveData<List<MelraNoItem>>()
    val iabPartnerList: LiveData<List<MelraNoItem>> =
        _partnerList

    /**
     * Built once in init and never replaced; handlers change the items inside it, which is how the
     * header row can be found and updated in place.
     */
    private val cachedPartnerList: List<MelraNoItem>

    init {
        val iabPartnerListHeaderList = listOf(
            IabPartnerListHeaderData(),
            PartnerHeaderData(getHeaderSelectionState()),
            PartnerListDescriptionData()
        )

        val iabPartnerList =
            melraNoCache.vendors().map {
                // Each vendor row takes its consent, whether its id is in consentVendorIds, and
                // its legIntVendorConsents entry, all read from the cache by vendor id.
                VendorItem(
                    melraNoCache.vendorConsents().get(it.id),
                    melraNoCache.consentVendorIds().contains(it.id),
                    melraNoCache.legIntVendorConsents().get(it.id),
                    it
                )
            }

        val iabPartnerListFooterList = listOf(
            IabPartnerListFooterData()
        )

        val vendorList = iabPartnerListHeaderList + iabPartnerList + iabPartnerListFooterList

        val purposeList = melraNoCache.otherPartners().map {
            // This is evaluated for every partner with the same result, because nothing in this
            // loop changes purpose consents.
            val isPurposesParentActive = isAllPurposesSelected()
            // A partner with no entry in otherPartnerConsents counts as not selected.
            val isPurposeActive = melraNoCache.otherPartnerConsents()[it.id] ?: false

            PurposeItem(isPurposeActive, isPurposesParentActive, it)
        }

        val otherPartnerListFooterList = listOf(
            IabPartnerListHeaderData()
        )

        // Order is header items, then vendors, then footer, then purposes; the adapter shows items
        // in this order.
        this.cachedPartnerList = vendorList + purposeList + otherPartnerListFooterList
        // Publishes the first list so observers have data as soon as the view model exists.
        submitUpdate()
    }

    fun actionClicked(action: String) {
        // Only UrlAction links are acted on; any other parsed action falls through to the empty
        // branch.
        when (val linkAction: LinkAction = LinkAction.parse(action)) {
            is LinkAction.UrlAction -> {
                if (isNavigatorReady) {
                    // Clearing the flag before navigating means a second tap is ignored until
                    // isNavigatorReady is set back to true.
                    isNavigatorReady = false
                    logger.logLinkClick(
                        action = linkAction.url,
                        type = "ads_vendors"
                    )
                    navigator.openPrivacyPolicy(
                        resourceProvider.getString(linkAction.titleResId),
                        linkAction.url
                    )
                }
            }
            else -> {
                // unsupported actions are not handled
            }
        }
    }

    /**
     * Uses the same gate as the URL branch of actionClicked, but takes a caller-supplied title and
     * does no logging.
     */
    fun openPrivacyPolicy(title: String, url: String) {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.openPrivacyPolicy(title, url)
        }
    }

    /**
     * It calculates selection state for the header. Null - header is Partially selected.
     */
    private fun getHeaderSelectionState(): Boolean? {

        // Verify is all purposes selected
        val isAllPurposesSelected = isAllPurposesSelected()

        // Verify other partners share one selection state
        val isAllPurposesSelectionTypeEqual = melraNoCache
            .otherPartners()
            .map { melraNoCache.otherPartnerConsents()[it.id] ?: false }
            .all()
            ?: return null // skip if they are not equal

        // Verify vendors share one selection state
        val isAllVendorsSelectionTypeEqual = melraNoCache
            .consentVendorIds()
            .map { melraNoCache.vendorConsents().get(it.toInt()) }
            .all()
            ?: return null // skip if they are not equal

        // For example, if all purposes are selected, all other partners are false and all vendors
        // are true, neither matching branch applies and the header is partial (null); if any
        // purpose is unselected, the vendors' shared value alone decides.
        return when {
            // If not all purposes are selected, only vendors define the state.
            !isAllPurposesSelected -> isAllVendorsSelectionTypeEqual
            // If all children are selected, set children = Selected.
            isAllPurposesSelectionTypeEqual && isAllVendorsSelectionTypeEqual -> true
            // If all children are unselected, set children = Unselected.
            !isAllPurposesSelectionTypeEqual && !isAllVendorsSelectionTypeEqual -> false
            // otherwise set partial selection
            else -> null
        }
    }

    /**
     * @return true - all purposes are true, otherwise returns false.
     */
    private fun isAllPurposesSelected(): Boolean =
        melraNoCache
            .purposeIds()
            .map { melraNoCache.purposeConsents().get(it) }
            .all() == true

    // region handle UI clicks

    fun toggleHeaderSelection(headerData: PartnerHeaderData) {
        // Read once up front because partner rows may only turn on when every purpose consent is
        // true, and this handler never changes purpose consents.
        val isAllPurposesSelected = isAllPurposesSelected()
        // A selected header turns everything off; an unselected or partial (null) header turns
        // everything on.
        val newSelectionState = when (headerData.isSelected) {
            true -> false
            false, null -> true
        }

        // Logged with the old value before any state changes.
        logger.logHeaderSelectionChanged(headerData.isSelected, newSelectionState)
        melraNoCache
            .consentVendorIds()
            .forEach {
                // Only ids in consentVendorIds are written, which are the same ids that
                // getHeaderSelectionState checks.
                melraNoCache.vendorConsents().set(it.toInt(), newSelectionState)
            }

        melraNoCache
            .otherPartners()
            .forEach {
                // partner shouldn't be selected unless all purposes are selected
                melraNoCache.otherPartnerConsents()[it.id] = newSelectionState && isAllPurposesSelected
            }

        // Row objects are updated separately from the cache so the republished list matches it;
        // PurposeItem rows follow the same purposes rule as the partner consents above.
        cachedPartnerList.forEach {
            when (it) {
                is PartnerHeaderData -> it.isSelected = newSelectionState
                is VendorItem -> it.isSelected = newSelectionState
                is PurposeItem -> it.isSelected = newSelectionState && isAllPurposesSelected
            }
        }

        submitUpdate()
    }

    fun toggleItemExpansion(item: ExpandableListItem) {
        // Expansion state lives only on the row object and is not stored in the cache.
        item.setExpanded(!item.isExpanded())
        submitUpdate()
    }

    fun togglePartnerSelection(item: SelectablePartnerItem) {
        val newSelectedState = !item.isSelected

        // The row is flipped before the cache write so both hold the same value.
        item.isSelected = newSelectedState

        // Other SelectablePartnerItem types change only the row, not the cache.
        when (item) {
            is VendorItem -> {
                melraNoCache
                    .vendorConsents()
                    .set(item.vendor.id, newSelectedState)
            }
            is PurposeItem -> {
                melraNoCache
                    .otherPartnerConsents()[item.data.id] = newSelectedState
            }
        }

        // The header is recomputed from the cache after the write, so it reflects this change; for
        // example, if all vendors were true and one is turned off, the vendor values no longer
        // agree and the header becomes partial (null).
        cachedPartnerList.firstOrNull { it is PartnerHeaderData }.let {
            it as PartnerHeaderData
            it.isSelected = getHeaderSelectionState()
        }

        submitUpdate()
    }

    fun toggleLegIntVendorSelection(item: VendorItem) {
        // Unlike togglePartnerSelection, this does not recompute the header, because
        // getHeaderSelectionState does not read legIntVendorConsents.
        val newSelectedState = !item.isLegIntSelected
        melraNoCache
            .legIntVendorConsents()
            .set(item.vendor.id, newSelectedState)

        item.isLegIntSelected = newSelectedState

        submitUpdate()
    }

    // endregion

    private fun submitUpdate() {
        // The same list instance is assigned each time with its items changed in place, so
        // observers must re-read item fields rather than compare list identity; LiveData.setValue
        // must run on the main thread.
        _partnerList.value = cachedPartnerList
    }
}
