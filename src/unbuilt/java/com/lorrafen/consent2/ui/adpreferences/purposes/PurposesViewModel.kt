/*
 * Backs an ad-preferences screen that lists consent purposes and features. On creation it shows an
 * intro-only list with a progress bar, then loads the vendor list and the stored consent state in
 * a coroutine with a timeout, builds the full item list off the main thread and enables the save
 * buttons. Toggle handlers write consents into the cache returned by the GDPR manager on every
 * access, change the item objects in cachedPurposeGroups in place, and then resubmit that same
 * list. The save, accept-all and exit paths apply consent from that cache, clear it and close
 * through the router, each guarded by isNavigatorReady so repeated taps are ignored while the flag
 * is false.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.base.BaseConsentViewModel

import com.unity3d.player.R

import ea.MelraNoItem
import ea.ExpandableListItem
import ea.FragmentCommand

import fa.AdPreferencesNavigator

import ia.MelraNoFooterItem
import ia.MelraNoHeaderData
import ia.MelraNoIntroItem
import ia.MelraNoTitleItem
import ia.PurposeGroupItem
import ia.PurposeItem
import ia.PurposesUiConfig

import k9.ConsentManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import o9.ConsentInfo
import o9.ConsentState

import q9.VendorListData

import yf.selectionStateOf

import da.AdPreferencesLogger

internal class PurposesViewModel(
    private val consentManager: ConsentManager,
    navigator: AdPreferencesNavigator,
    private val uiConfig: PurposesUiConfig,
    private val logger: AdPreferencesLogger,
    private val savedStateHandle: SavedStateHandle
) : BaseConsentViewModel<AdPreferencesNavigator>(navigator) {

    /**
     * Set to true only after a successful load, so saving is impossible before the cache holds
     * real data.
     */
    private val _isSaveButtonsEnabled = MutableLiveData(false)
    val isSaveButtonsEnabled: LiveData<Boolean> = _isSaveButtonsEnabled

    /**
     * Hidden only on a successful load; on failure it stays visible while the no-connection dialog
     * is shown.
     */
    private val _isProgressBarVisible = MutableLiveData(true)
    val isProgressBarVisible: LiveData<Boolean> = _isProgressBarVisible

    /**
     * Items here carry mutable selection and expansion flags that the toggle handlers edit
     * directly, so this list is the single source of UI state.
     */
    private var cachedPurposeGroups: List<MelraNoItem> = emptyList()

    private val _purposeGroups = MutableLiveData<List<MelraNoItem>>()
    val purposeGroups: LiveData<List<MelraNoItem>> = _purposeGroups

    /**
     * One-off UI requests for the fragment: the no-connection dialog and the unsaved-changes
     * dialog.
     */
    private val _commandsQueue = MutableLiveData<FragmentCommand>()
    val commandsQueue: LiveData<FragmentCommand> = _commandsQueue


    init {
        // The intro item is shown at once so the screen is not empty while loading.
        cachedPurposeGroups = listOf(MelraNoIntroItem)
        submitUpdate()
        fetchVendorList()
    }


    /**
     * Marks every purpose and every legitimate-interest purpose as consented, then applies consent
     * with ACCEPTED rather than the cache's own state; clearing the cache afterwards makes the
     * next open reinitialize it.
     */
    private fun acceptAll() {
        melraNoCache.purposeIds().forEach {
            melraNoCache.purposeConsents().setConsent(it, true)
        }
        melraNoCache.legIntPurposeIds().forEach {
            melraNoCache.legIntConsents().setConsent(it, true)
        }
        melraNoCache.updateChanges()
        val vendorData = melraNoCache.consentInfoBuilder().build()
        consentManager.gdprManager().applyConsent(
            ConsentState.ACCEPTED,
            melraNoCache.consentData(),
            vendorData.data,
            vendorData.extraData
        )
        melraNoCache.clear()
        consentManager.completeAdPreferences()
    }


    private fun fetchVendorList() {
        viewModelScope.launch {
            try {
                // Both loads run one after the other inside a single 10-second budget; exceeding
                // it throws, which lands in the catch below.
                withTimeout(10_000L) {
                    val vendorList = consentManager.gdprManager().vendorListProvider().loadVendorList().await()
                    val (consentState, consentInfo) = consentManager.gdprManager().consentStateWithInfo().await()
                    Triple(vendorList, consentState, consentInfo)
                }
                    .let {
                        val vendorList = it.first
                        val consentState = it.second
                        val consentInfo = it.third

                        // List building may initialize the cache and create many items, so it runs
                        // on Default, and the result is assigned back on the launching context.
                        cachedPurposeGroups = withContext(Dispatchers.Default) {
                            generateListData(
                                vendorList,
                                consentInfo,
                                consentState
                            )
                        }
                    }

                // Waits 300 ms before revealing the content and enabling the buttons.
                delay(300)

                _isSaveButtonsEnabled.value = true
                _isProgressBarVisible.value = false
                submitUpdate()
            } catch (throwable: Throwable) {
                // Any failure while loading or building the list ends here; the buttons stay
                // disabled.
                _commandsQueue.value = FragmentCommand.ShowNoConnectionDialog
            }
        }
    }


    //  region: generate purpose list

    private fun generateListData(
        vendorList: VendorListData,
        consentInfo: ConsentInfo,
        consentState: ConsentState
    ): List<MelraNoItem> {
        // The cache is rebuilt only when it is uninitialized or the vendor list version differs
        // from the one stored in the saved state. For example, stored 42 and loaded 42 keeps the
        // current edits, while loaded 43 reinitializes. The last argument is true only for
        // ConsentState.UNKNOWN.
        if (!melraNoCache.isInitialized() || (savedStateHandle.get<Int>("vendor_list_version") != vendorList.version)) {
            savedStateHandle["vendor_list_version"] = vendorList.version
            melraNoCache.initialize(
                vendorList,
                consentManager.gdprManager().consentSettings().filterId(),
                consentInfo,
                consentState == ConsentState.UNKNOWN
            )
        }

        // Fixed order: intro, header, purposes title, purpose items, features title, feature
        // items, footer. The header's selection is derived by selectionStateOf from the consent of
        // every purpose id.
        return listOf<MelraNoItem>(MelraNoIntroItem) +
            MelraNoHeaderData(selectionStateOf(melraNoCache.purposeIds().map(melraNoCache.purposeConsents()::hasConsent))) +
            MelraNoTitleItem(R.string.eb_consent_ads_pref_purposes) +
            uiConfig.createPurposeItems(vendorList, melraNoCache) +
            MelraNoTitleItem(R.string.eb_consent_ads_pref_features) +
            uiConfig.createFeatureItems(vendorList) +
            MelraNoFooterItem
    }

    //  endregion


    private val melraNoCache
        get() = consentManager.gdprManager().melraNoCache()


    private fun save() {
        // Unlike acceptAll, this applies whatever consent state the cache reports for the user's
        // edits.
        val vendorData = melraNoCache.consentInfoBuilder().build()
        consentManager.gdprManager().applyConsent(
            melraNoCache.consentState(),
            melraNoCache.consentData(),
            vendorData.data,
            vendorData.extraData
        )
        melraNoCache.clear()
        consentManager.completeAdPreferences()
    }


    /**
     * Tells to [RecyclerView] adapter, all data needs update.
     * Submitting [cachedPurposeGroups] without any changes just to force complete data update
     */
    private fun submitUpdate() {
        _purposeGroups.value = cachedPurposeGroups
    }


    //  region: event handlers

    fun onAcceptAllAndExitClicked() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.let {
                // The header item is looked up so its current selection can be logged before
                // everything is accepted.
                val vendorData = cachedPurposeGroups
                    .firstOrNull { item -> item is MelraNoHeaderData } as MelraNoHeaderData
                logger.logAcceptAllClicked(vendorData.isSelected)
                acceptAll()
                it.router.close()
            }
        }
    }


    override fun onBackPressed() {
        // Unsaved edits trigger a confirmation dialog instead of leaving; the navigator flag is
        // not cleared on this path, so the dialog's buttons can still act.
        if (melraNoCache.hasChanges()) {
            if (isNavigatorReady) {
                navigator.run {
                    _commandsQueue.value = FragmentCommand.ShowUnsavedChangesDialog
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Leaves without applying or clearing the cache's pending edits.
     */
    fun onConfirmExitDiscardClicked() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.run {
                navigateBack()
            }
        }
    }

    fun onConfirmExitSaveClicked() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.let {
                save()
                it.router.close()
            }
        }
    }

    override fun onNavigationClick() {
        // Toolbar navigation follows the same unsaved-changes check as the back button.
        onBackPressed()
    }

    /**
     * Dismissing the no-connection dialog leaves the screen, since nothing usable was loaded.
     */
    fun onNetworkErrorOkClicked() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.run {
                navigateBack()
            }
        }
    }

    fun onPartnersClicked() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.let {
                it.router.openPartners()
            }
        }
    }

    fun onSaveChangesAndExitClicked() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.let {
                val vendorData = cachedPurposeGroups
                    .firstOrNull { item -> item is MelraNoHeaderData } as MelraNoHeaderData
                logger.logSaveChangesClicked(vendorData.isSelected)
                save()
                it.router.close()
            }
        }
    }

    fun openPurposeLearnMore(purposeData: PurposeData) {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.let {
                logger.logPurposeLearnMoreClicked()
                it.router.openPurposeLearnMore(purposeData)
            }
        }
    }

    fun toggleGroupSelection(item: PurposeGroupItem) {
        // A three-way flag collapses to a flip: true becomes false, and false or null becomes
        // true, so a null group selects all its members.
        val state = when (item.isSelected) {
            true -> false
            false, null -> true
        }

        item.purposes.forEach {
            melraNoCache.purposeConsents().setConsent(it.data.id, state)
            it.isSelected = state
            // The same purpose id may also appear as a standalone top-level PurposeItem, so those
            // copies are updated to stay in step with the group.
            cachedPurposeGroups.filterIsInstance<PurposeItem>()
                .filter { topItem -> topItem.data.id == it.data.id }
                .forEach { topItem -> topItem.isSelected = state }
        }

        item.isSelected = state

        val vendorData = cachedPurposeGroups
            .firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData

        // The header is recomputed from the cache after the member consents are written, so it
        // reflects the new values.
        vendorData.isSelected = selectionStateOf(melraNoCache.purposeIds().map(melraNoCache.purposeConsents()::hasConsent))
        submitUpdate()
        // Recording changes after each toggle is what later makes onBackPressed see unsaved edits.
        melraNoCache.updateChanges()
    }

    fun toggleHeaderSelectionState(headerData: MelraNoHeaderData) {
        // Same flip rule as for groups: null or false selects everything.
        val state = when (headerData.isSelected) {
            true -> false
            false, null -> true
        }

        logger.logHeaderSelectionToggled(headerData.isSelected, state)

        // Only regular purpose consents are changed; legitimate-interest consents are left as they
        // were.
        melraNoCache.purposeIds().forEach {
            melraNoCache.purposeConsents().setConsent(it, state)
        }

        headerData.isSelected = state

        // Each group flag and every member flag is forced to the new state, so no group stays
        // partially selected.
        cachedPurposeGroups.filterIsInstance<PurposeGroupItem>().forEach {
            it.isSelected = state
            it.purposes.forEach { item ->
                item.isSelected = state
            }
        }

        cachedPurposeGroups.filterIsInstance<PurposeItem>().forEach {
            it.isSelected = state
        }

        submitUpdate()
        melraNoCache.updateChanges()
    }

    fun toggleLegIntPurposeSelection(item: PurposeItem) {
        // Flips only the legitimate-interest consent; regular consent and the group and header
        // selection are not touched.
        val legIntState = !item.isLegIntSelected

        val purposeId = item.data.id

        melraNoCache.legIntConsents().setConsent(purposeId, legIntState)

        item.isLegIntSelected = legIntState

        cachedPurposeGroups.filterIsInstance<PurposeGroupItem>().forEach {
            // Mirrors the flag onto the first member with the same id in each group, keeping
            // grouped copies consistent with the tapped item.
            it.purposes.firstOrNull { legItem ->
                legItem.data.id == purposeId
            }
                ?.isLegIntSelected = legIntState
        }

        submitUpdate()
        melraNoCache.updateChanges()
    }

    fun togglePurposeExpansion(item: PurposeItem) {
        // Expansion is view state only, so the cache and its change tracking are not touched.
        item.expanded = !item.expanded
        submitUpdate()
    }

    fun togglePurposeSelection(item: PurposeItem) {
        val state = !item.isSelected
        val purposeId = item.data.id

        // Writing the consent first lets the header and group recomputation below read the new
        // value.
        melraNoCache.purposeConsents().setConsent(purposeId, state)

        (cachedPurposeGroups
            .firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData)
            .isSelected = selectionStateOf(melraNoCache.purposeIds().map(melraNoCache.purposeConsents()::hasConsent))

        item.isSelected = state

        cachedPurposeGroups.filterIsInstance<PurposeGroupItem>().forEach {
            val legItem = it.purposes.firstOrNull { purpose -> purpose.data.id == purposeId }
            if (legItem != null) {
                legItem.isSelected = state
                val purposeConsents = melraNoCache.purposeConsents()
                // Only groups that contain this purpose are updated, each recomputed from the
                // cache consents of all its members. For example, two of three members consented
                // gives the result selectionStateOf returns for a mixed list.
                it.isSelected = selectionStateOf(it.purposes.map { purpose ->
                    purposeConsents.hasConsent(purpose.data.id)
                })
            }
        }

        submitUpdate()
        melraNoCache.updateChanges()
    }

    fun toggleTopLevelItemExpansion(item: ExpandableListItem) {
        // Works on any expandable item and, like purpose expansion, does not mark the preferences
        // as changed.
        item.setExpanded(!item.isExpanded())
        submitUpdate()
    }

    //  endregion
}
