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
import java.util.ArrayList

/**
 * Android ViewModel behind the ad preferences screen; it builds the purpose list from the cached
 * consent settings and writes them back to the consent manager on save.
 */
class MelraNoViewModel(
    private val consentManager: ConsentManager2,
    latProvider: LatProvider,
    navigator: NavigatorCampaignInfo,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    private val logger: ConsentEvents,
    private val savedState: SavedStateHandle,
    private val melraNoCache: MelraNoCache,
    melraNoOpenMode: MelraNoOpenMode
) : NavigatorViewModel<NavigatorCampaignInfo>(
    navigator
) {

    private val _isLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _isLoading

    private val _isEnabled = MutableLiveData(true)
    val enabled: LiveData<Boolean> = _isEnabled

    /**
     * Holds only the loading placeholder until the vendor list is fetched, so the first publish
     * from init shows a loading row.
     */
    private var itemList: List<ListItem> = listOf(Loading)

    private val mutableItemsLiveData = MutableLiveData<List<ListItem>>()
    val itemsLiveData: LiveData<List<ListItem>> = mutableItemsLiveData

    private val mutableState = MutableLiveData<RowType>()
    val state = mutableState

    private val openMode = melraNoOpenMode

    /**
     * Items are published before the fetch starts, so observers see the loading placeholder at
     * once rather than no list.
     */
    init {
        publishItems()
        viewModelScope.launch {
            FetchVendorListAction(this@MelraNoViewModel).run()
        }
    }

    /**
     * Lists are joined as later + earlier, so each section is prepended: the final order is
     * features, the features title, special purposes, the required purposes title, the purposes
     * (purpose 1, then the stack 42 group), then Loading, header and the purposes title, with
     * EmptyItemData last.
     */
    private suspend fun buildItems(
        vendorListData: VendorListData,
        gdprConsentStateInfo: GdprConsentStateInfo,
        adsConsentState: AdsConsentState,
        listOfPartners: List<AdsPartnerData>,
        agapConsentStateInfo: AgapConsentStateInfo,
        ePrivacyConsentStateInfo: EPrivacyConsentStateInfo,
        openMode: MelraNoOpenMode,
    ): List<ListItem> {
        // The cache is reloaded only when it is empty or the vendor list version has changed
        if (!melraNoCache.isInitialized || savedState.get<Int>("vendor_list_version") != vendorListData.version) {
            // The version is kept in the SavedStateHandle, so after process recreation an
            // initialized cache with the same version is reused and unsaved toggles survive.
            savedState["vendor_list_version"] = vendorListData.version

            val purposeIds = consentManager.getGdprState().getAgreementPolicy().getPurposeIds()
            val legIntPurposeIds = consentManager.getGdprState().getAgreementPolicy().getLegIntPurposeIds()
            val googleAnalyticsData: List<AnalyticsData> = consentManager.getVendorList().getGoogleAnalyticsData()

            melraNoCache.loadSettings(
                resourceProvider,
                vendorListData,
                purposeIds,
                legIntPurposeIds,
                listOfPartners,
                googleAnalyticsData,
                gdprConsentStateInfo,
                ePrivacyConsentStateInfo,
                agapConsentStateInfo,
                adsConsentState == AdsConsentState.UNKNOWN
            )
        }

        // Header
        val selectedIds = melraNoCache.getSelectedVendorIds()
        // The header reflects the combined consent of the selected ids only, not of every purpose.
        val purposesConsent = melraNoCache.purposesConsent
        val headerList = listOf(Loading) +
            MelraNoHeaderData(selectedIds.map { purposesConsent[it] }.combine()) +
            TitleItemData(R.string.eb_consent_ads_pref_purposes)

        // In this mode, entries whose purpose supports legitimate interest start expanded.
        val showLegString = openMode == MelraNoOpenMode.SHOW_LEGITIMATE_INTEREST

        // Purposes: purpose 1 and the purposes of stack 42
        val purposeItems = ArrayList<ListItem>()
        // Purpose 1 is never offered with legitimate interest selected; legIntSelected is fixed to
        // false.
        vendorListData.purposes.firstOrNull { it.id == 1 }?.let { purposeData ->
            val id = purposeData.id
            purposeItems.add(
                PurposeItemData(
                    isExpanded = showLegString && SupportedPurposes.legIntPurposeIds.contains(id),
                    isSelected = melraNoCache.purposesConsent[id],
                    legIntAvailable = SupportedPurposes.legIntPurposeIds.contains(id),
                    legIntSelected = false,
                    purposeData = purposeData
                )
            )
        }
        // If the vendor list has no stack 42, the stack group is left out entirely.
        vendorListData.stacks.firstOrNull { it.id == 42 }?.let { stack ->
            val stackPurposes = stack.purposes
            val stackConsent = melraNoCache.purposesConsent
            // The group consent combines every purpose of the stack, while its rows below keep
            // only the selected ids, so the two sets can differ.
            val consented = stackPurposes.map { stackConsent[it.id] }.combine()
            val stackItems = stackPurposes
                .filter { melraNoCache.getSelectedVendorIds().contains(it.id) }
                .map { purposeData ->
                    val id = purposeData.id
                    val legIntAvailable = SupportedPurposes.legIntPurposeIds.contains(id)
                    PurposeItemData(
                        isExpanded = showLegString && legIntAvailable,
                        isSelected = melraNoCache.purposesConsent[id],
                        legIntAvailable = legIntAvailable,
                        legIntSelected = melraNoCache.purposesLegIntConsent[id],
                        purposeData = purposeData
                    )
                }
            purposeItems.add(
                PurposeGroup(showLegString, consented, stack.id, stack.name, stack.description, stackItems)
            )
        }
        val requiredPurposes = purposeItems + headerList +
            TitleItemData(R.string.eb_consent_ads_pref_required_purposes)

        // Special Purposes
        val specialPurposeItems = ArrayList<ListItem>()
        vendorListData.specialPurposes
            .filter { SupportedPurposes.specialPurposeIds.contains(it.id) }
            .forEach { purposeData ->
                specialPurposeItems.add(
                    SpecialPurposeItemData(
                        id = purposeData.id,
                        title = purposeData.title,
                        description = purposeData.description,
                        specialPurposeData = purposeData
                    )
                )
            }
        val specialPurposes = specialPurposeItems + requiredPurposes +
            TitleItemData(R.string.eb_consent_ads_pref_features)

        // Features
        val features = vendorListData.features
            .filter { SupportedPurposes.featureIds.contains(it.id) }
            .map { FeatureItemData(it) }

        // Footer
        return features + specialPurposes + EmptyItemData
    }

    /**
     * With unsaved changes the screen is not closed; a pending close instead switches the state to
     * the vendor row. Without changes the default close applies.
     */
    override fun closeIfPending() {
        if (melraNoCache.hasChanges) {
            if (pending) {
                navigator.run {
                    mutableState.value = RowType.VendorRowType
                }
            }
        } else {
            super.closeIfPending()
        }
    }

    /**
     * The pending flag is cleared before navigating, so repeated taps open the details screen only
     * once.
     */
    fun onPurposeClick(purposeData: PurposeData) = navigator.run {
        if (pending) {
            pending = false
            logger.trackLearnMore()
            navigatePurposeDetails(purposeData)
        }
    }

    /**
     * Clearing pending first makes a second tap a no-op until the flag is set again.
     */
    fun saveConsent() = navigator.run {
        if (pending) {
            pending = false
            // The pending GDPR request is reset before the new consent is written.
            consentManager.getGdprState().resetRequest()
            val stateInfo = melraNoCache.getGdprConsentState().toStateInfo()
            consentManager.getGdprState().updateConsent(
                melraNoCache.getVendorsConsent(),
                melraNoCache.getVendorsLegIntConsent(),
                stateInfo.purposes,
                stateInfo.legIntPurposes
            )
            consentManager.getPartnersState().updateConsent(
                melraNoCache.getPartnersConsent(),
                melraNoCache.getPartnersLegIntConsent()
            )
            val analyticsState = melraNoCache.getAnalyticsConsent().state
            consentManager.getVendorList().updateConsent(
                melraNoCache.getAnalyticsListVersion(),
                AnalyticsListStateInfo(analyticsState.consents.toMap(), analyticsState.legInts.toMap())
            )
            // The cache is cleared only after all three consent states are written, and before the
            // change is announced and navigation starts.
            melraNoCache.clear()
            consentManager.notifyConsentChanged()
            navigateToConsent()
        }
    }

    fun publishItems() {
        mutableItemsLiveData.value = itemList
    }

    /**
     * Switches the consent of the purpose of [item] and updates the header and the stacks that contain it.
     */
    fun togglePurpose(item: PurposeItemData) {
        // Assumes the item's isSelected matches the cache; the new value is the negation of the
        // item, not of the cached value.
        val newCheck = !item.isSelected
        val purposeId = item.purposeData.id
        melraNoCache.purposesConsent[purposeId] = newCheck

        // Throws if no header is present, e.g. while only the loading placeholder is listed.
        val header = itemList.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
        val selectedIds = melraNoCache.getSelectedVendorIds()
        val purposesConsent = melraNoCache.purposesConsent
        header.consented = selectedIds
            .map { purposesConsent[it] }
            .combine()

        item.isSelected = newCheck

        // The same purpose can also appear in a stack group, so its row there and the group
        // consent are updated too.
        itemList.filterIsInstance<PurposeGroup>().forEach {
            val requiredItem = it.items.firstOrNull { item -> item.purposeData.id == purposeId }
            if (requiredItem != null) {
                requiredItem.isSelected = newCheck
                val groupConsent = melraNoCache.purposesConsent
                it.consented = it.items.map { t -> groupConsent[t.purposeData.id] }.combine()
            }
        }

        publishItems()
        // Any manual toggle cancels the allow-all choice.
        melraNoCache.allowAll = false
    }

    /**
     * Expands or collapses [item].
     */
    fun toggleExpanded(item: Expandable) {
        // Mutates the item in place and republishes the same list instance.
        item.isExpanded = item.isExpanded.not()
        publishItems()
    }
}
