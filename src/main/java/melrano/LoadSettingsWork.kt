package melrano

import ads.partners.AdsBoolPartnerData
import ads.partners.AdsPartnerListStateInfo
import agreement.agap.AgapPartner
import app.consent.gdpr.GdprConsentStateInfo
import app.consent.privacy.EPrivacyConsentStateInfo
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent7.AgapConsentStateInfo
import ui.text.ResourceProvider
import vendorlist.VendorData
import vendorlist.VendorListData
import vendorlist.VendorPurposeUtils

/**
 * Fills [store] from the stored consent (vendor-list bits, bool partners, AGAP partners, analytics)
 * for the given vendor list and partner lists, and snapshots what was loaded so that
 * [ConsentStore.hasChanges] can tell the user's edits. A new user ([alwaysLegItemsSetByUser]) starts
 * with legitimate interest on for every vendor and analytics item that claims it.
 */
@Suppress("UNUSED_PARAMETER")
internal fun loadSettingsWork(
    store: ConsentStore,
    agapPartnerData: List<AgapPartner>,
    vendorList: VendorListData,
    settings: GdprConsentStateInfo,
    adsBoolPartnerData: List<AdsBoolPartnerData>,
    privacy: EPrivacyConsentStateInfo,
    analyticsSet: List<AnalyticsData>,
    consentMap: AgapConsentStateInfo,
    selectableAnalytics: List<VendorData>,
    alwaysLegItemsSetByUser: Boolean,
    resourceProvider: ResourceProvider,
) = with(store) {
    val state = settings.vendorListStateInfo
    val vendors = vendorList.vendors
    gdprMetadata = vendorList
    cmpId = state.version
    this.vendorList = vendors
    purposesConsent = state.purposes.copy()
    legIntPurposesConsent = state.legIntPurposes.copy()
    vendorsConsent = state.vendors.copy()
    legIntVendorsConsent = state.legIntVendors.copy()
    disclosedVendors = state.disclosedVendors?.copy() ?: app.bitset.BitSetImpl(VendorPurposeUtils.maxVendorId(vendors))
    selectableVendorIds = vendors.filter { it.purposes.isNotEmpty() }.mapTo(LinkedHashSet()) { it.id }
    requiredVendorIds = VendorPurposeUtils.getOnlySpecialPurposeVendorIds(vendors)
    selectableDisclosedVendors = selectableAnalytics.toSet()
    iabToAgapPartnerMap = LinkedHashMap<Int, Int>().apply {
        vendors.forEach { vendor -> agapPartnerData.firstOrNull { it.name == vendor.name }?.let { put(vendor.id, it.id) } }
    }
    adsBoolPartnerList = adsBoolPartnerData
    adsBoolPartnersConsent = ReadOnlyBoolMap(adsBoolPartnerData.associateTo(LinkedHashMap()) {
        it.name to (settings.adsPartnerListStateInfo.boolPartnersConsent[it.name] ?: false)
    })
    agapPartnerList = agapPartnerData
    agapPartnerConsent = ReadOnlyBoolMap(agapPartnerData.associateTo(LinkedHashMap()) {
        it.id to (consentMap.partnersConsent[it.id] ?: false)
    })
    analyticsList = analyticsSet
    this.selectableAnalytics = analyticsSet.filterTo(LinkedHashSet()) { it.purposes.isNotEmpty() }
    selectableLegIntAnalytics = analyticsSet.filterTo(LinkedHashSet()) { it.legIntPurposes.isNotEmpty() }
    val stored = privacy.analyticsListStateInfo
    analyticsConsent = analyticsSet.associateWithTo(HashMap()) { stored.purposesConsent[it] ?: false }
    analyticsLegIntConsent = analyticsSet.associateWithTo(HashMap()) {
        (alwaysLegItemsSetByUser && it in selectableLegIntAnalytics) || (stored.legIntConsent[it] ?: false)
    }
    if (alwaysLegItemsSetByUser) {
        vendors.filter { it.legIntPurposes.isNotEmpty() }.forEach { legIntVendorsConsent.setBitValue(it.id, true) }
    }
    lockedAnalyticsConsent = LinkedHashMap(analyticsConsent)
    lockedAnalyticsLegIntConsent = LinkedHashMap(analyticsLegIntConsent)
    dirty = false
    consentChanged = false
    val loaded = getSettingsStore()
    cachedConsentData = loaded.copy(
        vendorListStateInfo = loaded.vendorListStateInfo.copy(
            purposes = purposesConsent.copy(), legIntPurposes = legIntPurposesConsent.copy(),
            vendors = vendorsConsent.copy(), legIntVendors = legIntVendorsConsent.copy()
        ),
        adsPartnerListStateInfo = AdsPartnerListStateInfo(HashMap(adsBoolPartnersConsent))
    )
    cachedPartnerSelection = AgapConsentStateInfo(HashMap(agapPartnerConsent), consentMap.version)
    lastAnalyticsConsent = HashMap(analyticsConsent)
    initialized = true
}
