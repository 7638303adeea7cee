/*
 * Holds one session's consent state in memory. Purposes, leg-int purposes, vendors, leg-int
 * vendors and disclosed vendors are bitsets, and ads partners, custom partners and analytics are
 * boolean maps. loadSettings hands the store to loadSettingsWork on a background dispatcher. The
 * setters record single choices and raise dirty or consentChanged, and setAllowAll then rebuilds
 * derived consent from the purpose bits while honouring those flags. getSettingsStore,
 * getConsentData and getConsentMap package the live state, and hasChanges compares it with
 * cachedConsentData, lastAnalyticsConsent and cachedPartnerSelection.
 */
package melrano

import kotlinx.coroutines.withContext
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import ads.partners.AdsBoolPartnerData
import ads.partners.AdsPartnerListStateInfo
import agreement.agap.AgapPartner
import app.bitset.BitSetImpl
import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.GdprConsentStateInfo
import app.consent.privacy.EPrivacyConsentStateInfo
import app.consent.privacy.PrivacyConsentState
import consent7.AgapConsentState
import consent7.AgapConsentStateInfo
import flow.AppDispatchers
import ui.text.ResourceProvider
import vendorlist.VendorData
import vendorlist.VendorListData
import vendorlist.VendorListStateInfo
import vendorlist.VendorPurposeUtils
import app.ui.ConsentUtils

/**
 * Most state is lateinit, so any getter or setter that reaches an unassigned field throws
 * UninitializedPropertyAccessException.
 */
class ConsentStore : MelraNoCache {

    override fun getConfig(): VendorListData? {
        return gdprMetadata
    }

    /**
     * Puts the live analyticsConsent map in the first slot and analyticsLegIntConsent in the
     * second, through the two cross-wired getters below.
     */
    override fun getConsentData(): EPrivacyConsentStateInfo {
        return EPrivacyConsentStateInfo(
            AnalyticsListStateInfo(
                getAnalyticsLegIntConsent(),
                getAnalyticsConsent()
            )
        )
    }

    /**
     * Answers with requiredPurposeIds, the purpose id set taken from VendorPurposeUtils, not with
     * any vendor field.
     */
    override fun getSelectedVendorIds(): Set<Int> {
        return requiredPurposeIds
    }

    /**
     * Answers with legIntPurposesConsent, the bitset that setAllowAll reads to derive leg-int
     * vendor consent.
     */
    override fun getVendorsConsent(): BitSetImpl {
        return legIntPurposesConsent
    }

    override fun getLegIntConsent(): BitSetImpl {
        return getLegIntVendorsConsentOrThrow()
    }

    /**
     * Each custom partner missing from the consent map counts as false. A non-null combined result
     * maps true to ACCEPTED and false to REJECTED, and a null result gives PARTIAL.
     */
    override fun getConsentSettings(): AgapConsentState {
        return getCustomVendors().map { getAgapPartnerConsentOrThrow()[it.id] ?: false }
            .let { boolList -> ConsentUtils.combine(boolList) }
            ?.let { if (it) AgapConsentState.ACCEPTED else AgapConsentState.REJECTED }
            ?: AgapConsentState.PARTIAL
    }

    override fun getVendorIdMap(): Map<Int, Int> {
        return iabToAgapPartnerMap
    }

    override fun getVendors(): List<VendorData> {
        return vendorList
    }

    /**
     * Answers with vendorsConsent, the same bitset that setVendorsLegIntConsent and
     * setVendorLegIntConsent write.
     */
    override fun getLegIntVendorsConsent(): BitSetImpl {
        return getVendorsConsentOrThrow()
    }

    override fun getSelectableAnalytics(): Set<AnalyticsData> {
        return selectableLegIntAnalytics
    }

    fun getAdsBoolPartnersConsentOrThrow(): ReadOnlyBoolMap<String, AdsBoolPartnerData> {
        return adsBoolPartnersConsent
    }

    fun getAgapPartnerConsentOrThrow(): ReadOnlyBoolMap<Int, AgapPartner> {
        return agapPartnerConsent
    }

    fun getLegIntVendorsConsentOrThrow(): BitSetImpl {
        return legIntVendorsConsent
    }

    fun getVendorsConsentOrThrow(): BitSetImpl {
        return vendorsConsent
    }

    override fun getPurposesState(): ReadOnlyBoolMap<Int, AgapPartner> {
        return getAgapPartnerConsentOrThrow()
    }

    /**
     * Writes vendorsConsent bits, so an empty id set still marks the store dirty.
     */
    override fun setVendorsLegIntConsent(vendorIds: Set<Int>, consent: Boolean) {
        vendorIds.forEach {
            getVendorsConsentOrThrow()[it] = consent
        }
        // A dirty store makes setAllowAll stop rewriting vendor bitsets and only refresh mapped
        // custom partners.
        dirty = true
    }

    /**
     * The spec version falls back to 3 when gdprMetadata is null, and cmpId is written as the
     * version field.
     */
    override fun getSettingsStore(): GdprConsentStateInfo {
        return GdprConsentStateInfo(
            VendorListStateInfo(
                specificationVersion = gdprMetadata?.specificationVersion ?: 3,
                version = cmpId,
                purposes = getPurposesConsent(),
                legIntPurposes = getVendorsConsent(),
                vendors = getVendorsConsentOrThrow(),
                disclosedVendors = disclosedVendors,
                legIntVendors = getLegIntVendorsConsentOrThrow()
            ),
            AdsPartnerListStateInfo(getAdsBoolPartnersConsentOrThrow()),
        )
    }

    /**
     * Resets the flags so hasChanges reports false and setAllowAll recomputes everything until new
     * choices arrive.
     */
    override fun clear() {
        initialized = false
        cachedConsentData = null
        lastAnalyticsConsent = null
        purposesConsent = BitSetImpl()
        legIntPurposesConsent = BitSetImpl()
        dirty = false
        selectableVendorIds = emptySet()
        vendorsConsent = BitSetImpl()
        selectableDisclosedVendors = emptySet()
        legIntVendorsConsent = BitSetImpl()
        adsBoolPartnerList = emptyList()
        // The two partner maps are emptied in place rather than replaced, so they must already be
        // assigned or clear throws.
        getAdsBoolPartnersConsentOrThrow().clear()
        agapPartnerList = emptyList()
        getAgapPartnerConsentOrThrow().clear()
        consentChanged = false
        analyticsList = emptyList()
        selectableAnalytics = emptySet()
        lockedAnalyticsConsent = LinkedHashMap()
        analyticsConsent = LinkedHashMap()
        selectableLegIntAnalytics = emptySet()
        lockedAnalyticsLegIntConsent = LinkedHashMap()
        analyticsLegIntConsent = LinkedHashMap()
        cmpId = -1
        gdprMetadata = null
        vendorList = emptyList()
    }

    /**
     * The value goes into both lockedAnalyticsConsent and analyticsConsent. The locked entry is
     * what setAllowAll keeps once consentChanged is set.
     */
    override fun setAnalyticsConsent(analytics: AnalyticsData, consent: Boolean) {
        lockedAnalyticsConsent[analytics] = consent
        getAnalyticsLegIntConsent()[analytics] = consent
        consentChanged = true
    }

    override fun getFeatures(): List<AdsBoolPartnerData> {
        return adsBoolPartnerList
    }

    /**
     * Before initialization this always reports false. Afterwards the settings snapshot, analytics
     * map and partner selection are each compared by their type's equals, and any mismatch returns
     * true.
     */
    override fun hasChanges(): Boolean {
        return if (initialized) {
            cachedConsentData != getSettingsStore() ||
                    lastAnalyticsConsent != getAnalyticsLegIntConsent() ||
                    cachedPartnerSelection != getConsentMap()
        } else {
            false
        }
    }

    /**
     * Sets a bit in legIntVendorsConsent despite the method name, and marks the store dirty.
     */
    override fun setVendorConsent(vendor: VendorData, consent: Boolean) {
        getLegIntVendorsConsentOrThrow().set(vendor.id, consent)
        dirty = true
    }

    override fun setVendorLegIntConsent(vendor: VendorData, consent: Boolean) {
        getVendorsConsentOrThrow().set(vendor.id, consent)
        dirty = true
    }

    /**
     * Answers with analyticsLegIntConsent, the map paired with lockedAnalyticsLegIntConsent.
     */
    override fun getAnalyticsConsent(): MutableMap<AnalyticsData, Boolean> {
        return analyticsLegIntConsent
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun getFeaturesState(): ReadOnlyBoolMap<String, AdsBoolPartnerData> {
        return getAdsBoolPartnersConsentOrThrow()
    }

    override fun setAnalyticsLegIntConsent(analytics: AnalyticsData, consent: Boolean) {
        lockedAnalyticsLegIntConsent[analytics] = consent
        getAnalyticsConsent()[analytics] = consent
        consentChanged = true
    }

    /**
     * Answers with analyticsConsent. hasChanges, getGdprState and the FIREBASE checks read this
     * map.
     */
    override fun getAnalyticsLegIntConsent(): MutableMap<AnalyticsData, Boolean> {
        return analyticsConsent
    }

    /**
     * Keyed by partner name, and it raises neither dirty nor consentChanged.
     */
    override fun setFeatureConsent(adsBoolPartner: AdsBoolPartnerData, consent: Boolean) {
        getAdsBoolPartnersConsentOrThrow()[adsBoolPartner.name]= consent
    }

    override suspend fun loadSettings(
        resourceProvider: ResourceProvider,
        vendorListData: VendorListData,
        adsBoolPartnerData: List<AdsBoolPartnerData>,
        agapPartnerData: List<AgapPartner>,
        analyticsSet: List<AnalyticsData>,
        selectableAnalytics: List<VendorData>,
        settings: GdprConsentStateInfo,
        privacy: EPrivacyConsentStateInfo,
        consentMap: AgapConsentStateInfo,
        alwaysLegItemsSetByUser: Boolean
    ) {
        // withContext suspends the caller until loadSettingsWork finishes on the default
        // dispatcher.
        withContext(AppDispatchers.defaultDispatcher) {
            loadSettingsWork(
                store = this@ConsentStore,
                agapPartnerData = agapPartnerData,
                vendorList = vendorListData,
                settings = settings,
                adsBoolPartnerData = adsBoolPartnerData,
                privacy = privacy,
                analyticsSet = analyticsSet,
                consentMap = consentMap,
                selectableAnalytics = selectableAnalytics,
                alwaysLegItemsSetByUser = alwaysLegItemsSetByUser,
                resourceProvider = resourceProvider,
            )
        }
    }

    /**
     * Accepting all first drops dirty and consentChanged, so every later branch rebuilds from the
     * purpose bits instead of keeping user choices.
     */
    override fun setAllowAll(allowAll: Boolean) {
        if (allowAll) {
            dirty = false
            consentChanged = false
        }
        // One value applies to every ads partner: true only if every extended purpose bit is set,
        // and true when that list is empty.
        getAdsBoolPartnersConsentOrThrow().updateAll(
            items = getFeatures(),
            getIdFunction = { it.name },
            value = VendorPurposeUtils.purposeIdsExtended.all { getPurposesConsent().get(it) },
            resetFiltering = allowAll
        )
        // This blanket value can be overwritten below for partners reached through an analytics
        // agapId or the vendor id map.
        getAgapPartnerConsentOrThrow().updateAll(
            items = getCustomVendors(),
            getIdFunction = { it.id },
            value = VendorPurposeUtils.purposeIdsExtended.all { getPurposesConsent().get(it) },
            resetFiltering = allowAll
        )
        // Without user analytics changes, both consents come purely from membership and purposes.
        // For example, an analytics entry in the set with purposes [1,3] and bits {1,3} set gets
        // true.
        if (!consentChanged) {
            getAnalyticsDataList().forEach { analytics ->
                val consent =
                    getAnalyticsSet().contains(analytics) &&
                            analytics.purposes.all { getPurposesConsent().get(it) }
                // The locked entries are refreshed here so a later user toggle starts from the
                // derived value.
                lockedAnalyticsConsent[analytics] = consent
                getAnalyticsLegIntConsent()[analytics] = consent
                // Analytics tied to a custom partner push the same value into the partner map, so
                // the partner's consent follows its analytics entry.
                analytics.agapId?.also {
                    getAgapPartnerConsentOrThrow().update(
                        value = consent,
                        integer = it.toInt()
                    )
                }
                // Leg-int consent follows the selectable set and the leg-int purposes, and is
                // written as false when either does not hold.
                val legIntConsent = getSelectableAnalytics().contains(analytics) &&
                        analytics.legIntPurposes.all { getPurposesConsent().get(it) }
                lockedAnalyticsLegIntConsent[analytics] = legIntConsent
                getAnalyticsConsent()[analytics] = legIntConsent
            }
        } else {
            // After user changes, a true result also needs the locked choice to be true, and a
            // missing locked entry counts as false. Locked maps stay untouched here.
            getAnalyticsDataList().forEach { analytics ->
                val consent =
                    getAnalyticsSet().contains(analytics) &&
                            analytics.purposes.all { getPurposesConsent().get(it) } &&
                            (lockedAnalyticsConsent[analytics] ?: false)
                getAnalyticsLegIntConsent()[analytics] = consent
                analytics.agapId?.also {
                    getAgapPartnerConsentOrThrow().update(
                        value = consent,
                        integer = it.toInt()
                    )
                }
                // The same rule applies to the leg-int side, driven by selectableLegIntAnalytics
                // and lockedAnalyticsLegIntConsent.
                val legIntConsent = (getSelectableAnalytics().contains(analytics)
                        && analytics.legIntPurposes.all { getPurposesConsent().get(it) }
                        && (lockedAnalyticsLegIntConsent[analytics] ?: false))
                getAnalyticsConsent()[analytics] = legIntConsent
            }
        }
        // Runs after the analytics loop, so a partner reached both ways ends with the
        // vendor-derived value.
        if (!dirty) {
            getVendors().forEach { vendor ->
                val id = vendor.id
                val flexible = vendor.flexiblePurposes
                val legInt = vendor.legIntPurposes
                // A vendor needs at least one of its purposes consented and must be selectable. A
                // vendor with no purposes gets false here.
                val purposeConsent =
                    getVendorIds().contains(id) &&
                            vendor.purposes.any { getPurposesConsent().get(it.id) }
                // Required vendors are forced to true whatever the purposes say. For example,
                // vendor 9 missing from selectableVendorIds but present in requiredVendorIds is
                // still set.
                val newConsentValue = purposeConsent || requiredVendorIds.contains(id)
                getVendorsConsentOrThrow()[id] = newConsentValue
                // Only vendors with an entry in iabToAgapPartnerMap update a custom partner, keyed
                // by the mapped id.
                getVendorIdMap()[id]?.let {
                    getAgapPartnerConsentOrThrow().update(newConsentValue, it)
                }
                // Reads legIntPurposesConsent through getVendorsConsent. Any leg-int or flexible
                // purpose bit being set turns the vendor on.
                val legIntBoolValue =
                    legInt.any { getVendorsConsent().get(it.id) } ||
                            flexible.any { getVendorsConsent().get(it.id) }
                getLegIntVendorsConsentOrThrow().set(id, legIntBoolValue)
            }
        } else {
            // Vendor bitsets hold the user's edits, and only the mapped custom partners are
            // recomputed.
            getVendors().filter { getVendorIdMap().containsKey(it.id) }
                .forEach { vendor ->
                    val id = vendor.id
                    val purposeConsent =
                        getVendorIds().contains(id) &&
                                vendor.purposes.any { getPurposesConsent().get(it.id) }
                    val newConsentValue = purposeConsent || requiredVendorIds.contains(id)
                    getVendorIdMap()[id]?.let {
                        getAgapPartnerConsentOrThrow().update(newConsentValue, it)
                    }
                }
        }
    }

    override fun isChanged(): Boolean {
        // the flag stays set once firebase analytics was consented
        DebugFlags.enabled = DebugFlags.enabled || (lastAnalyticsConsent?.get(AnalyticsData.FIREBASE) ?: false)
        // True while the flag is set and the current FIREBASE entry is false or missing.
        return DebugFlags.enabled && getAnalyticsLegIntConsent()[AnalyticsData.FIREBASE] != true
    }

    override fun setCustomVendorConsent(
        partner: AgapPartner,
        consent: Boolean
    ) {
        getAgapPartnerConsentOrThrow()[partner.id] = consent
    }

    override fun getLegIntVendorIds(): Set<Int> {
        return legIntPurposeIds
    }

    override fun getAnalyticsDataList(): List<AnalyticsData> {
        return analyticsList
    }

    /**
     * Uses analyticsConsent for the selectable set and analyticsLegIntConsent for the leg-int set.
     * The leg-int part is true when no selectable leg-int key is present, and any null combine
     * yields PARTIAL.
     */
    override fun getGdprState(): PrivacyConsentState {
        return getAnalyticsSet()
            .map { getAnalyticsLegIntConsent()[it] ?: false }
            .let { mList -> ConsentUtils.combine(mList) }
            ?.let { legIntNot ->
                val legInt = getAnalyticsConsent().filterKeys { getSelectableAnalytics().contains(it) }.values.all { it }
                ConsentUtils.combine(listOf(legIntNot, legInt))
                    ?.let { if (it) PrivacyConsentState.ACCEPTED else PrivacyConsentState.REJECTED }
                    ?: PrivacyConsentState.PARTIAL
            }
            ?: PrivacyConsentState.PARTIAL
    }

    override fun getVendorIds(): Set<Int> {
        return selectableVendorIds
    }

    override fun isAllAccepted(): Boolean {
        // A missing baseline entry counts as false, but the current entry stays nullable.
        val firebaseAnalStart = lastAnalyticsConsent?.get(AnalyticsData.FIREBASE) ?: false
        val firebaseAnalEnd = getAnalyticsLegIntConsent()[AnalyticsData.FIREBASE]
        DebugFlags.enabled = DebugFlags.enabled || firebaseAnalStart
        // Comparing Boolean with Boolean? makes a missing current entry never match. A start of
        // false and end of null therefore counts as a change.
        val allMatching = firebaseAnalStart == firebaseAnalEnd
        // This also writes DebugFlags.enabled, and it is true when consent went from true to not
        // true, or when the current entry is absent and the flag is set.
        return DebugFlags.enabled && firebaseAnalEnd != true && !allMatching
    }

    override fun getAnalyticsSet(): Set<AnalyticsData> {
        return selectableAnalytics
    }

    override fun getConsentMap(): AgapConsentStateInfo {
        // The version is 0 when no partner selection is cached.
        return AgapConsentStateInfo(getAgapPartnerConsentOrThrow(), cachedPartnerSelection?.version ?: 0)
    }

    override fun getPrivacySettings(): AdsConsentState {
        // Either half returning null from combine ends early with PARTIAL.
        val purpose = requiredPurposeIds.map { getPurposesConsent().get(it) }
            .let { ConsentUtils.combine(it) } ?: return AdsConsentState.PARTIAL

        // Reads legIntPurposeIds from legIntPurposesConsent via getVendorsConsent.
        val legInt = legIntPurposeIds.map { getVendorsConsent().get(it) }
            .let { ConsentUtils.combine(it) } ?: return AdsConsentState.PARTIAL

        return ConsentUtils.combine(listOf(purpose, legInt))
            ?.let { if (it) AdsConsentState.ACCEPTED else AdsConsentState.REJECTED }
            ?: AdsConsentState.PARTIAL
    }

    override fun getCustomVendors(): List<AgapPartner> {
        return agapPartnerList
    }

    override fun getPurposesConsent(): BitSetImpl {
        return purposesConsent
    }

    /**
     * This is the baseline hasChanges compares against.
     */
    var cachedConsentData : GdprConsentStateInfo? = null
    var cachedPartnerSelection : AgapConsentStateInfo? = null
    /**
     * This is the FIREBASE baseline for isChanged and isAllAccepted, and it stays null until
     * assigned.
     */
    var lastAnalyticsConsent: Map<AnalyticsData, Boolean>? = null

    /**
     * Maps vendor ids to custom partner ids, and setAllowAll uses it to mirror vendor consent onto
     * partners.
     */
    lateinit var iabToAgapPartnerMap: LinkedHashMap<Int, Int>
    internal lateinit var selectableAnalytics: Set<AnalyticsData>
    lateinit var selectableLegIntAnalytics: Set<AnalyticsData>
    lateinit var selectableVendorIds: Set<Int>
    /**
     * Vendors in this set get consent in setAllowAll regardless of purposes.
     */
    lateinit var requiredVendorIds: LinkedHashSet<Int>
    lateinit var vendorList: List<VendorData>
    lateinit var selectableDisclosedVendors: Set<VendorData>
    lateinit var adsBoolPartnerList: List<AdsBoolPartnerData>
    lateinit var adsBoolPartnersConsent: ReadOnlyBoolMap<String, AdsBoolPartnerData>
    lateinit var agapPartnerList: List<AgapPartner>
    lateinit var agapPartnerConsent: ReadOnlyBoolMap<Int, AgapPartner>
    lateinit var analyticsList: List<AnalyticsData>
    /**
     * Holds the user's own choices for each analytics entry, used to cap derived consent once
     * consentChanged is set.
     */
    lateinit var lockedAnalyticsConsent: LinkedHashMap<AnalyticsData, Boolean>
    lateinit var lockedAnalyticsLegIntConsent: LinkedHashMap<AnalyticsData, Boolean>
    internal lateinit var analyticsConsent: HashMap<AnalyticsData, Boolean>
    internal lateinit var analyticsLegIntConsent: HashMap<AnalyticsData, Boolean>
    internal lateinit var purposesConsent: BitSetImpl
    lateinit var legIntPurposesConsent: BitSetImpl
    internal lateinit var vendorsConsent: BitSetImpl
    internal lateinit var legIntVendorsConsent: BitSetImpl
    lateinit var disclosedVendors: BitSetImpl
    /**
     * Set by vendor setters and cleared by clear and setAllowAll(true). It decides whether
     * setAllowAll may overwrite vendor bitsets.
     */
    @JvmField
    var dirty = false
    var gdprMetadata: VendorListData? = null
    /**
     * Holds -1 at start and after clear, and is written as the version in getSettingsStore.
     */
    var cmpId: Int = -1
    @JvmField
    val requiredPurposeIds = VendorPurposeUtils.purposeIds
    @JvmField
    val legIntPurposeIds = VendorPurposeUtils.legIntPurposeIds
    /**
     * Set by both analytics setters, and it decides which analytics branch setAllowAll takes.
     */
    var consentChanged = false
    /**
     * Only clear assigns this here, and it gates hasChanges.
     */
    var initialized = false
}
