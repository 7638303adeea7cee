/*
 * Backs the ad preferences list: it builds rows for purpose 1, the stack 42 group, special
 * purposes and features from the vendor list and the consent held in MelraNoCache, then publishes
 * them through itemsLiveData. User actions such as toggling a purpose, expanding a row or
 * following a description link change the row objects in itemList and the cache in place, then
 * republish the same list. saveConsent copies everything from the cache into the consent manager
 * and only then clears the cache. Closing is held back while the cache reports unsaved changes,
 * and the pending flag lets just one navigating action through.
 */
package adpreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.sudoku.android.R
import kotlinx.coroutines.launch
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import java.util.ArrayList
import agreement.agap.AgapPartner
import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.GdprConsentStateInfo
import app.consent.privacy.EPrivacyConsentStateInfo
import app.consent2.ConsentManager2
import app.consent5.ConsentEvents
import app.navigation.MelraNoOpenMode
import app.ui.ConsentUtils
import consent.lat.LatProvider
import consent7.AgapConsentStateInfo
import melrano.Expandable
import melrano.ListItem
import melrano.MelraNoCache
import melrano.MelraNoState
import melrano.navigation.MelraNoRouter
import ui.navigation.NavigatorViewModel
import ui.text.ResourceProvider
import vendorlist.VendorListData
import vendorlist.VendorPurposeUtils

class MelraNoViewModel(
    internal val consentManager: ConsentManager2,
    latProvider: LatProvider,
    navigator: MelraNoRouter,
    internal val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    internal val logger: ConsentEvents,
    private val savedState: SavedStateHandle,
    internal val melraNoCache: MelraNoCache,
    melraNoOpenMode: MelraNoOpenMode
) : NavigatorViewModel<MelraNoRouter>(
    navigator
) {

    /**
     * Written internally and exposed read-only as loading.
     */
    internal val _isLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _isLoading

    internal val _isEnabled = MutableLiveData(true)
    val enabled: LiveData<Boolean> = _isEnabled

    /**
     * Starts as a lone divider, so observers get a non-empty list before the vendor list arrives.
     * Rows are changed in place, so observers see a change only after publishItems.
     */
    internal var itemList: List<ListItem> = listOf(DividerItem.instance)

    private val mutableItemsLiveData = MutableLiveData<List<ListItem>>()
    val itemsLiveData: LiveData<List<ListItem>> = mutableItemsLiveData

    internal val mutableState = MutableLiveData<MelraNoState>()
    /**
     * closeIfPending posts VendorRowType here when unsaved changes block closing.
     */
    val state = mutableState

    internal val openMode = melraNoOpenMode

    /**
     * Publishes the placeholder first, then fetches in viewModelScope, so the fetch is cancelled
     * when the ViewModel is cleared.
     */
    init {
        publishItems()
        viewModelScope.launch {
            fetchVendorList()
        }
    }

    /**
     * The order is the description, header and purposes title, the purposes (purpose 1, then the
     * stack 42 group), the required purposes title, special purposes, the features title and the
     * features, with the buttons row last.
     */
    internal suspend fun buildItems(
        vendorListData: VendorListData,
        gdprConsentStateInfo: GdprConsentStateInfo,
        adsConsentState: AdsConsentState,
        listOfPartners: List<AgapPartner>,
        agapConsentStateInfo: AgapConsentStateInfo,
        ePrivacyConsentStateInfo: EPrivacyConsentStateInfo,
        openMode: MelraNoOpenMode,
    ): List<ListItem> {
        // The cache is reloaded only when it is empty or the vendor list version has changed
        if (!melraNoCache.isInitialized() || savedState.get<Int>("vendor_list_version") != vendorListData.version) {
            // The version is stored before loading. A later call with the same version and an
            // initialized cache reuses the cache and keeps unsaved toggles.
            savedState["vendor_list_version"] = vendorListData.version

            // Analytics rows are loaded only when the vendor list has analytics enabled, and only
            // the visible entries.
            val googleAnalyticsData: List<AnalyticsData> =
                if (consentManager.vendorList.isAnalyticsEnabled()) AnalyticsData.entries.filter { it.isVisible } else emptyList()

            // The last argument is true only when the ads consent state is UNKNOWN.
            melraNoCache.loadSettings(
                resourceProvider,
                vendorListData,
                emptyList(),
                listOfPartners,
                googleAnalyticsData,
                vendorListData.vendors,
                gdprConsentStateInfo,
                ePrivacyConsentStateInfo,
                agapConsentStateInfo,
                adsConsentState == AdsConsentState.UNKNOWN
            )
        }

        // Header
        val selectedIds = melraNoCache.getSelectedVendorIds()
        // The header state combines, via ConsentUtils.combine, the purposes-consent value of each
        // id from getSelectedVendorIds.
        val purposesConsent = melraNoCache.getPurposesConsent()
        val headerList = listOf<ListItem>(DividerItem.instance) +
            MelraNoHeaderData(ConsentUtils.combine(selectedIds.map { purposesConsent[it] })) +
            MelraNoLabelData(R.string.eb_consent_ads_pref_purposes)

        // In SHOW_LEGITIMATE_INTEREST mode, every purpose that allows legitimate interest starts
        // expanded.
        val showLegString = openMode == MelraNoOpenMode.SHOW_LEGITIMATE_INTEREST

        // Purposes: purpose 1 and the purposes of stack 42
        val purposeItems = ArrayList<ListItem>()
        // Only the purpose with id 1 is taken, and nothing is added if it is absent. Its
        // legitimate-interest switch always starts off.
        vendorListData.purposes.firstOrNull { it.id == 1 }?.let { purposeData ->
            val id = purposeData.id
            purposeItems.add(
                PurposeItemData(
                    isExpanded = showLegString && VendorPurposeUtils.legIntPurposeIds.contains(id),
                    isSelected = melraNoCache.getPurposesConsent()[id],
                    legIntAvailable = VendorPurposeUtils.legIntPurposeIds.contains(id),
                    legIntSelected = false,
                    purposeData = purposeData
                )
            )
        }
        // The group state combines all stack purposes, but rows are made only for those whose id
        // is selected. For stack purposes 2, 3 and 4 with selected ids {2, 4}, rows 2 and 4 are
        // shown while the group state reflects 2, 3 and 4.
        vendorListData.stacks.firstOrNull { it.id == 42 }?.let { stack ->
            val stackPurposes = stack.purposes
            val stackConsent = melraNoCache.getPurposesConsent()
            val consented = ConsentUtils.combine(stackPurposes.map { stackConsent[it.id] })
            val stackItems = stackPurposes
                .filter { melraNoCache.getSelectedVendorIds().contains(it.id) }
                .map { purposeData ->
                    val id = purposeData.id
                    val legIntAvailable = VendorPurposeUtils.legIntPurposeIds.contains(id)
                    // The legitimate-interest choice is read from the vendors consent map by
                    // purpose id.
                    PurposeItemData(
                        isExpanded = showLegString && legIntAvailable,
                        isSelected = melraNoCache.getPurposesConsent()[id],
                        legIntAvailable = legIntAvailable,
                        legIntSelected = melraNoCache.getVendorsConsent()[id],
                        purposeData = purposeData
                    )
                }
            // The rows are copied into a new ArrayList so the group owns its own list.
            purposeItems.add(
                PurposeGroupItemData(showLegString, consented, stack.id, stack.name, stack.description, ArrayList(stackItems))
            )
        }
        val requiredPurposes = headerList + purposeItems +
            MelraNoLabelData(R.string.eb_consent_ads_pref_required_purposes)

        // Special Purposes
        val specialPurposeItems = ArrayList<ListItem>()
        // Only ids in specialPurposeIds are kept, in vendor-list order.
        vendorListData.specialPurposes
            .filter { VendorPurposeUtils.specialPurposeIds.contains(it.id) }
            .forEach { purposeData ->
                specialPurposeItems.add(
                    SpecialPurposeItemData(
                        id = purposeData.id,
                        title = purposeData.name,
                        description = purposeData.description,
                        specialPurposeData = purposeData
                    )
                )
            }
        val specialPurposes = requiredPurposes + specialPurposeItems +
            MelraNoLabelData(R.string.eb_consent_ads_pref_features)

        // Features
        val features = vendorListData.features
            .filter { VendorPurposeUtils.specialFeatureIds.contains(it.id) }
            .map { FeatureItemData(it) }

        // Footer
        return specialPurposes + features + ButtonsItem.instance
    }

    /**
     * With unsaved changes the page stays open; if pending is set, the VendorRowType state is
     * posted instead. Without changes, the base close runs.
     */
    override fun closeIfPending() {
        if (melraNoCache.hasChanges()) {
            if (pending) {
                navigator.run {
                    mutableState.value = MelraNoState.VendorRowType
                }
            }
        } else {
            super.closeIfPending()
        }
    }

    /** The restart notice's OK: the page closes. */
    fun onDialogConfirmed() {
        // Calls the base close directly, skipping the unsaved-changes check.
        super.closeIfPending()
    }

    fun onPurposeClick(purposeData: PurposeData) = navigator.run {
        // pending is cleared before navigating, so a second tap is ignored.
        if (pending) {
            pending = false
            logger.learnMore()
            navigatePurposeDetails(purposeData)
        }
    }

    fun saveConsent() = navigator.run {
        if (pending) {
            pending = false
            // Logs the same combined value that the header shows.
            logger.saveAndExit(ConsentUtils.combine(melraNoCache.getSelectedVendorIds().map { melraNoCache.getPurposesConsent()[it] }))
            // The state is reset before it is updated from the cache. Every read from the cache
            // happens before clear on the lines below.
            consentManager.gdprState.reset()
            val stateInfo = melraNoCache.getSettingsStore()
            consentManager.gdprState.update(melraNoCache.getPrivacySettings(), melraNoCache.getConfig(), stateInfo.vendorListStateInfo, stateInfo.adsPartnerListStateInfo)
            // toMap takes a snapshot, so the saved partner consent does not follow later changes
            // to the cache.
            consentManager.consentTracker.saveState(melraNoCache.getConsentSettings(), AgapConsentStateInfo(melraNoCache.getConsentMap().partnersConsent.toMap(), melraNoCache.getConsentMap().version))
            consentManager.vendorList.updateState(melraNoCache.getGdprState(), melraNoCache.getConsentData().analyticsListStateInfo)
            // Clearing must come after all the writes above, or they would read an emptied cache.
            melraNoCache.clear()
            consentManager.onFinalConsentProvided()
            navigateToConsent()
        }
    }

    /**
     * LiveData notifies observers on every setValue, even with the same list instance. Because of
     * setValue, this must run on the main thread.
     */
    fun publishItems() {
        mutableItemsLiveData.value = itemList
    }

    /**
     * Switches the consent of the purpose of [item] and updates the header and the stacks that contain it.
     */
    internal fun togglePurpose(item: PurposeItemData) {
        val newCheck = !item.isSelected
        val purposeId = item.purposeData.id
        // The cache is written first, so the header and group states below read the new value.
        melraNoCache.getPurposesConsent()[purposeId] = newCheck

        // Requires itemList to hold a header, as lists from buildItems do.
        val header = itemList.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
        val selectedIds = melraNoCache.getSelectedVendorIds()
        val purposesConsent = melraNoCache.getPurposesConsent()
        header.isSelected = ConsentUtils.combine(selectedIds
            .map { purposesConsent[it] })

        item.isSelected = newCheck

        // Every group that contains this purpose gets its own row updated. The group state is then
        // recomputed from the group's shown rows only.
        itemList.filterIsInstance<PurposeGroupItemData>().forEach {
            val requiredItem = it.purposes.firstOrNull { item -> item.purposeData.id == purposeId }
            if (requiredItem != null) {
                requiredItem.isSelected = newCheck
                val groupConsent = melraNoCache.getPurposesConsent()
                it.isSelected = ConsentUtils.combine(it.purposes.map { t -> groupConsent[t.purposeData.id] })
            }
        }

        publishItems()
        // Any manual toggle turns allow-all off.
        melraNoCache.setAllowAll(false)
    }

    /**
     * A link of the list's description: the legitimate-interest link opens the purposes that allow
     * it (and their groups); a web link opens in the in-app browser.
     */
    internal fun publishAction(action: LinkAction) {
        when (action) {
            is LinkAction.UrlAction -> navigator.openUrl(resourceProvider.getString(action.titleResId), action.url)
            // Only expands rows and never collapses them. A group expands when any of its rows
            // allows legitimate interest.
            LinkAction.ScreenAction.open_leg_int -> {
                itemList.filterIsInstance<PurposeGroupItemData>().forEach { group ->
                    group.purposes.filter { it.legIntAvailable }.forEach { it.isExpanded = true }
                    if (group.purposes.any { it.legIntAvailable }) group.isExpanded = true
                }
                itemList.filterIsInstance<PurposeItemData>().filter { it.legIntAvailable }.forEach { it.isExpanded = true }
                publishItems()
            }
            // Nothing happens for this action here.
            LinkAction.ScreenAction.open_option_screen -> Unit
        }
    }

    /**
     * Expands or collapses [item].
     */
    fun toggleExpanded(item: Expandable) {
        // Changes the row in place, then republishes the list so the change is drawn.
        item.isExpanded = item.isExpanded.not()
        publishItems()
    }
}
