/*
 * Builds and maintains the partner consent list for a screen. Init reads vendors, features, custom
 * vendors and analytics entries from melraNoCache, wraps each in a list item and assembles one
 * fixed, ordered list; only the visible items are published through LiveData. Items that share a
 * partner id are grouped in itemsByPartnerId, so toggling one checkbox flips every item in its
 * group. Each change is written back to melraNoCache by item type, and the nullable "all" header
 * is then recomputed. Link and URL requests open only while pending is true, and name searches run
 * as cancellable coroutines.
 */
package melrano.partners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import melrano.navigation.MelraNoRouter
import app.consent5.ConsentEvents
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.sudoku.android.R
import consentlog.ConsentLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import agreement.agap.AgapPartner
import melrano.MelraNoCache
import melrano.ListItem
import melrano.Expandable
import ui.navigation.NavigatorViewModel
import ui.text.CompositeText
import ui.text.ResourceProvider
import ui.text.UiText
import vendorlist.VendorPurposeUtils
import app.utils.all
import java.util.logging.Level

class PartnersViewModel(
    navigator: MelraNoRouter,
    internal val resourceProvider: ResourceProvider,
    internal val logger: ConsentEvents,
    internal val melraNoCache: MelraNoCache,
) : NavigatorViewModel<MelraNoRouter>(navigator) {

    /**
     * Mutable only inside the view model; observers get the read-only itemsLiveData view of the
     * same instance.
     */
    private val visibleItemsLiveData: MutableLiveData<List<ListItem>> = MutableLiveData()
    val itemsLiveData: LiveData<List<ListItem>> = visibleItemsLiveData

    /**
     * Groups items by shared partner id so one toggle updates all of them. Init seeds empty groups
     * for vendor-map values, feature ids and analytics ids before any item is added.
     */
    private val itemsByPartnerId: HashMap<Int, Set<PartnerItem>> = HashMap()

    /**
     * The complete list, built once in init; visibility is applied later by filtering, never by
     * rebuilding.
     */
    val allItems: List<ListItem>

    private var job: Job? = null

    /**
     * Keyed by the id that getVendorIdMap gives each vendor, not the raw vendor id, because
     * hasConsent looks it up with a custom vendor's id; vendors without a mapping are dropped.
     */
    private val purposeIdsByVendorId: Map<Int, List<Int>> = melraNoCache.getVendors()
        .mapNotNull { vendorData -> melraNoCache.getVendorIdMap()[vendorData.id]?.let { it to vendorData.purposes.map { it.id } } }
        .toMap()

    /**
     * Analytics entries without an agapId are skipped; if two share one, toMap keeps the later
     * entry's purposes.
     */
    private val legitimateInterestIdsByVendorId: Map<Int, List<Int>> = melraNoCache.getAnalyticsDataList()
        .mapNotNull { it.agapId?.let { agapId -> agapId to it.purposes.toList() } }
        .toMap()

    init {
        itemsByPartnerId += melraNoCache.getVendorIdMap().values.associateWith { mutableSetOf<PartnerItem>() }
        itemsByPartnerId += melraNoCache.getFeatures().mapNotNull { it.agapId }.associateWith { mutableSetOf<PartnerItem>() }
        itemsByPartnerId += melraNoCache.getAnalyticsDataList().mapNotNull { it.agapId }.associateWith { mutableSetOf<PartnerItem>() }

        // Computed once and reused as the default consent for every feature and custom vendor
        // item.
        val legIntAll = allPurposesConsented(VendorPurposeUtils.purposeIdsExtended)

        // Order matters for display: search gap, all header, IAB header and vendors, features
        // header and features, custom header and name-sorted custom vendors, analytics header and
        // visible analytics, then a closing gap.
        allItems = buildList {
            // Search
            add(GapItem())

            // All
            val allAdsConsent = computeAllConsent()
            add(
                PartnerHeaderData(allAdsConsent)
            )

            add(
                IabPartnerHeaderItem(
                    description = CompositeText(
                        R.string.eb_consent_ads_pref_partners_dsc,
                        *arrayOf<UiText>(UiText.Link(R.string.eb_consent_ads_privacy_policy, LinkAction.UrlAction.open_privacy_url.action))
                    )
                )
            )

            // IAB
            melraNoCache.getVendors().forEach { vendorData ->
                val vendorId = vendorData.id
                val hasPurpose = anyPurposeConsented(vendorData.purposes.map { it.id })

                // Leg-int consent for the vendor is considered only when at least one of its
                // purposes passes anyPurposeConsented.
                val legIntAllowed = hasPurpose && melraNoCache.getLegIntVendorsConsent()[vendorId]
                val vendorLegIntAllowed = melraNoCache.getLegIntConsent()[vendorId]
                val purposesConsent = melraNoCache.getPurposesConsent()
                val vendorModelId = melraNoCache.getVendorIdMap()[vendorId]

                add(
                    PurposeHeaderData(legIntAllowed, vendorModelId, vendorId in melraNoCache.getVendorIds(), hasPurpose, vendorLegIntAllowed, vendorData, purposesConsent)
                        .also { vendor ->
                            vendor.sharedId?.let { id ->
                                itemsByPartnerId.compute(id) { _, items -> items.orEmpty() + vendor }
                            }
                        }
                )
            }

            // Features
            add(
                OtherPartnerHeaderData(
                    titleId = R.string.eb_consent_ads_pref_other_partners,
                    description = CompositeText(
                        R.string.eb_consent_ads_pref_other_partners_dsc,
                        *arrayOf<UiText>()
                    ),
                    tag = "OtherPartnersHeader"
                )
            )

            // A feature missing from the features state map is treated as not consented.
            melraNoCache.getFeatures().forEach { feature ->
                val featureConsent = melraNoCache.getFeaturesState()[feature.name] ?: false

                add(
                    VendorPartnerItem(featureConsent, legIntAll, feature)
                        .also { vendor ->
                            vendor.adsPartnerData.agapId?.let { id ->
                                itemsByPartnerId.compute(id) { _, items -> items.orEmpty() + vendor }
                            }
                        }
                )
            }

            // Custom vendors
            add(
                OtherPartnerHeaderData(
                    titleId = R.string.eb_consent_tcf_agap_title,
                    description = CompositeText(
                        R.string.eb_consent_tcf_agap_description,
                        *arrayOf<UiText>(
                            UiText.Link(R.string.eb_consent_tcf_agap_description_1, LinkAction.UrlAction.open_agap_policy.action)
                        )
                    ),
                    tag = "AgapPartnersHeader"
                )
            )

            // Custom vendors use computeIfPresent, so they join a group only if its id was seeded
            // in init; the other sections use compute and create missing groups.
            melraNoCache.getCustomVendors()
                .sortedWith(PartnerNameComparator())
                .forEach { agapPartner ->
                    val defaultAgapPartnerConsent = hasConsent(agapPartner.id, legIntAll)
                    val userAgapPartnerConsent = melraNoCache.getPurposesState()[agapPartner.id] ?: false
                    add(
                        ItemPartnerData(userAgapPartnerConsent, defaultAgapPartnerConsent, agapPartner)
                            .also { agap ->
                                itemsByPartnerId.computeIfPresent(agap.checkboxTitleId) { _, agapSet ->
                                    agapSet + agap
                                }
                            }
                    )
                }

            // Analytics partners

            val analyticsUserConsent = melraNoCache.isChanged()
            // pendingRestart mirrors melraNoCache.isChanged(), letting the header flag that
            // analytics changes are not yet applied.
            add(
                AnalyticsPartnerHeaderItem(
                    description = CompositeText(
                        R.string.eb_consent_privacy_analytics_partners_dsc,
                        *arrayOf<UiText>(
                            UiText.Link(R.string.eb_consent_privacy_analytics_partners_dsc_1, LinkAction.UrlAction.open_privacy_url.action)
                        )
                    ),
                    pendingRestart = analyticsUserConsent
                )
            )

            // Hidden entries get no list item, yet computeAllConsent still counts the analytics
            // sets, so they can keep the all header unchecked.
            melraNoCache.getAnalyticsDataList()
                .filter {
                    it.isVisible
                }
                .forEach { analyticsData ->
                    val isVendor = analyticsData in melraNoCache.getAnalyticsSet()
                    val hasLegIntConsent = allPurposesConsented(analyticsData.purposes)
                    val legIntConsent = melraNoCache.getAnalyticsLegIntConsent()[analyticsData] ?: false
                    val userConsent = melraNoCache.getAnalyticsConsent()[analyticsData] ?: false

                    add(
                        PartnerStateData(legIntConsent, isVendor, hasLegIntConsent, userConsent, analyticsData)
                            .also { analytics ->
                                analytics.analyticsData.agapId?.let { id ->
                                    itemsByPartnerId.compute(id) { _, items -> items.orEmpty() + analytics }
                                }
                            }
                    )
                }

            // Search
            add(GapItem())
        }

        // Publishes the initial visible list once allItems is assigned.
        updateVisibleItems()
    }

    fun onLinkAction(action: String?) {
        val linkAction = LinkAction.parse(action)
        when (linkAction) {
            is LinkAction.UrlAction -> {
                // Clearing pending before navigating means further taps are ignored until it
                // becomes true again.
                if (pending) {
                    pending = false
                    logger.trackLinkClick(linkAction.url, "ads_vendors")
                    val title = resourceProvider.getString(linkAction.titleResId)
                    navigator.navigationActions.openUrl(title, linkAction.url)
                }
            }
            else -> {
                // Non-URL actions are only logged at CONFIG level, and only when consent logging
                // is enabled.
                val log = ConsentLog.wrapper
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "PartnersViewModel " +
                        "action=$action and linkAction=$linkAction should be implemented")
                }
            }
        }
    }

    /**
     * Returns null as soon as the features, vendors or custom vendor results from all() are null.
     * Missing analytics entries count as false. If the extended purposes are not all consented,
     * only the vendor result matters. Example: vendors true and analytics false give true in that
     * case, but false once all extended purposes are consented.
     */
    fun computeAllConsent(): Boolean? {
        val features = melraNoCache.getFeatures().map { partner ->
            melraNoCache.getFeaturesState()[partner.name] ?: false
        }.all() ?: return null

        val vendors = melraNoCache.getVendorIds().map { melraNoCache.getLegIntVendorsConsent()[it] }.all() ?: return null

        // Both analytics groups must be fully consented
        val analytics = melraNoCache.getAnalyticsSet().all { melraNoCache.getAnalyticsLegIntConsent()[it] ?: false } &&
            melraNoCache.getSelectableAnalytics().all { melraNoCache.getAnalyticsConsent()[it] ?: false }

        val customVendors = melraNoCache.getCustomVendors().map { melraNoCache.getPurposesState()[it.id] ?: false }.all() ?: return null

        val allLegIntConsent = allPurposesConsented(VendorPurposeUtils.purposeIdsExtended)
        return if (!allLegIntConsent) {
            vendors
        } else {
            features && vendors && analytics && customVendors
        }
    }

    /**
     * Checks in order: allowAllAds short-circuits to true, then any consented vendor purpose, then
     * all legitimate-interest purposes; an id in neither map yields false.
     */
    fun hasConsent(
        id: Int,
        allowAllAds: Boolean
    ): Boolean {
        if (allowAllAds) {
            return true
        }
        purposeIdsByVendorId[id]?.let { ids ->
            if (anyPurposeConsented(ids)) {
                return true
            }
        }

        legitimateInterestIdsByVendorId[id]?.let {
            if (allPurposesConsented(it)) {
                return true
            }
        }
        return false
    }

    /**
     * True only when all() yields exactly true; a null result counts as not consented.
     */
    fun allPurposesConsented(ids: Collection<Int>): Boolean {
        val purposesConsent = melraNoCache.getPurposesConsent()
        return ids.map { purposesConsent[it] }.all() == true
    }

    /**
     * True whenever all() does not yield false, so a null result counts as consented.
     */
    fun anyPurposeConsented(ids: Collection<Int>): Boolean {
        val purposesConsent = melraNoCache.getPurposesConsent()
        return ids.map { purposesConsent[it] }.all() != false
    }

    /**
     * Same one-shot pending gate as onLinkAction, without click tracking.
     */
    fun openUrl(title: String, url: String) {
        if (pending) {
            pending = false
            navigator.navigationActions.openUrl(title, url)
        }
    }

    /** Filters the partners by name; a newer query cancels the one still waiting. */
    fun doPartnerNameSearch(query: String) {
        job?.cancel()
        // Runs in viewModelScope, so a pending search also ends when the view model is cleared.
        job = viewModelScope.launch { searchInput(query) }
    }

    fun updateVisibleItems() {
        // Assigns value directly, so this must run on the main thread.
        visibleItemsLiveData.value = allItems.filter { it.isVisible }
    }

    fun toggleExpanded(item: Expandable) {
        // Only the flag changes here; republishing lets the filtered list reflect it.
        item.isExpanded = !item.isExpanded
        updateVisibleItems()
    }

    fun onItemToggled(toggledItem: PartnerItem) {
        // The new state is the opposite of the tapped item's current selection, applied to its
        // whole group.
        val newState = !toggledItem.isSelected
        // Without a checkboxTitleId, or with an id that has no group, only the tapped item
        // changes.
        val items: Set<PartnerItem> = toggledItem.checkboxTitleId?.let { itemsByPartnerId.get(it) } ?: setOf(toggledItem)

        val log = ConsentLog.wrapper
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "set state $newState for items: ${items.map { it.name }}")
        }

        for (item in items) {
            item.isSelected = newState
            when (item) {
                is PurposeHeaderData -> melraNoCache.setVendorLegIntConsent(item.vendorData, newState)
                is VendorPartnerItem -> melraNoCache.setFeatureConsent(item.adsPartnerData, newState)
                is PartnerStateData -> melraNoCache.setAnalyticsConsent(item.analyticsData, newState)
                is ItemPartnerData -> melraNoCache.setCustomVendorConsent(item.agapPartner, newState)
            }
        }

        (allItems.firstOrNull { it is PartnerHeaderData } as PartnerHeaderData).apply {
            // May become null when computeAllConsent cannot reach a definite answer.
            isSelected = computeAllConsent()
        }

        // Republished after persisting so observers see both the group changes and the header.
        updateVisibleItems()
    }

    class PartnerNameComparator : Comparator<AgapPartner> {
        override fun compare(o1: AgapPartner, o2: AgapPartner): Int {
            // Names equal apart from case compare as 0, and sortedWith is stable, so such vendors
            // keep their cache order.
            return String.CASE_INSENSITIVE_ORDER.compare(o1.name, o2.name)
        }
    }
}
