package melrano

import ads.partners.AdsBoolPartnerData
import agreement.agap.AgapPartner
import app.bitset.BitSetImpl
import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.GdprConsentStateInfo
import app.consent.privacy.EPrivacyConsentStateInfo
import app.consent.privacy.PrivacyConsentState
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent7.AgapConsentState
import consent7.AgapConsentStateInfo
import ui.text.ResourceProvider
import vendorlist.VendorData
import vendorlist.VendorListData

/**
 * The ad-preferences pages' working copy of the user's consent choices (purposes, IAB vendors, bool
 * partners, AGAP partners, analytics): loaded from the stored consent state, edited on the pages,
 * read back as state objects to save.
 */
interface MelraNoCache {
    fun getConfig(): VendorListData?
    fun getConsentData(): EPrivacyConsentStateInfo
    fun getSelectedVendorIds(): Set<Int>
    fun getVendorsConsent(): BitSetImpl
    fun getLegIntConsent(): BitSetImpl
    fun getConsentSettings(): AgapConsentState
    fun getVendorIdMap(): Map<Int, Int>
    fun getVendors(): List<VendorData>
    fun getLegIntVendorsConsent(): BitSetImpl
    fun getSelectableAnalytics(): Set<AnalyticsData>
    fun getPurposesState(): ReadOnlyBoolMap<Int, AgapPartner>
    fun setVendorsLegIntConsent(vendorIds: Set<Int>, consent: Boolean)
    fun getSettingsStore(): GdprConsentStateInfo
    fun clear()
    fun setAnalyticsConsent(analytics: AnalyticsData, consent: Boolean)
    fun getFeatures(): List<AdsBoolPartnerData>
    fun hasChanges(): Boolean
    fun setVendorConsent(vendor: VendorData, consent: Boolean)
    fun setVendorLegIntConsent(vendor: VendorData, consent: Boolean)
    fun getAnalyticsConsent(): MutableMap<AnalyticsData, Boolean>
    fun isInitialized(): Boolean
    fun getFeaturesState(): ReadOnlyBoolMap<String, AdsBoolPartnerData>
    fun setAnalyticsLegIntConsent(analytics: AnalyticsData, consent: Boolean)
    fun getAnalyticsLegIntConsent(): MutableMap<AnalyticsData, Boolean>
    fun setFeatureConsent(adsBoolPartner: AdsBoolPartnerData, consent: Boolean)
    suspend fun loadSettings(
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
    )
    fun setAllowAll(allowAll: Boolean)
    fun isChanged(): Boolean
    fun setCustomVendorConsent(partner: AgapPartner, consent: Boolean)
    fun getLegIntVendorIds(): Set<Int>
    fun getAnalyticsDataList(): List<AnalyticsData>
    fun getGdprState(): PrivacyConsentState
    fun getVendorIds(): Set<Int>
    fun isAllAccepted(): Boolean
    fun getAnalyticsSet(): Set<AnalyticsData>
    fun getConsentMap(): AgapConsentStateInfo
    fun getPrivacySettings(): AdsConsentState
    fun getCustomVendors(): List<AgapPartner>
    fun getPurposesConsent(): BitSetImpl
}
