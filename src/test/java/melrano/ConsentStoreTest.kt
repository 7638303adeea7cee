package melrano

import ads.partners.AdsBoolPartnerData
import ads.partners.AdsPartnerListStateInfo
import agreement.agap.AgapPartner
import app.bitset.BitSetImpl
import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.GdprConsentStateInfo
import app.consent.privacy.EPrivacyConsentStateInfo
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent7.AgapConsentStateInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import purpose.PurposeType
import ui.text.ResourceProvider
import vendorlist.VendorData
import vendorlist.VendorListData
import vendorlist.VendorListStateInfo

/** The consent host's ad-preferences cache: loaded from the stored consent, accept all, changes seen, cleared. */
@RunWith(RobolectricTestRunner::class)
class ConsentStoreTest {
    private fun purposes(vararg ids: Int) = ids.map { PurposeData(PurposeType.PURPOSE, it, "p$it", "", emptyList()) }
    private fun vendor(id: Int, name: String, purposes: List<PurposeData>, special: List<PurposeData>, legInt: List<PurposeData>) =
        VendorData(id, name, purposes, special, emptyList(), legInt, emptyList(), emptyList(), null, "https://$name.example", "", null)

    @Test
    fun acceptAllConsentsEveryPartnerAndIsSeenAsAChange() = runBlocking {
        val one = vendor(1, "One", purposes(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), emptyList(), purposes(2))
        val required = vendor(2, "Required", emptyList(), purposes(1), emptyList())
        val vendorList = VendorListData(3, 7, "en", purposes(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), emptyList(), emptyList(), emptyList(), listOf(one, required))
        val stored = GdprConsentStateInfo(
            VendorListStateInfo(3, 7, BitSetImpl(11), BitSetImpl(11), BitSetImpl(2), null, BitSetImpl(2)),
            AdsPartnerListStateInfo(emptyMap())
        )
        val store = ConsentStore()
        store.loadSettings(
            ResourceProvider(RuntimeEnvironment.getApplication()), vendorList, emptyList(), listOf(AgapPartner(50, "One", "")),
            listOf(AnalyticsData.FIREBASE), emptyList(), stored,
            EPrivacyConsentStateInfo(AnalyticsListStateInfo(emptyMap(), emptyMap())), AgapConsentStateInfo(emptyMap()), false
        )
        assertTrue(store.isInitialized())
        assertFalse(store.hasChanges())
        assertEquals(AdsConsentState.REJECTED, store.getPrivacySettings())
        assertEquals(mapOf(1 to 50), store.getVendorIdMap())

        (1..11).forEach { store.getPurposesConsent()[it] = true }
        store.legIntPurposeIds.forEach { store.getVendorsConsent()[it] = true }
        store.setAllowAll(true)

        assertEquals(AdsConsentState.ACCEPTED, store.getPrivacySettings())
        assertTrue(store.getVendorsConsentOrThrow()[1])
        assertTrue("a vendor with only special purposes is always consented", store.getVendorsConsentOrThrow()[2])
        assertTrue(store.getLegIntVendorsConsentOrThrow()[1])
        assertEquals(true, store.getPurposesState()[50])
        assertEquals(true, store.getAnalyticsLegIntConsent()[AnalyticsData.FIREBASE])
        assertTrue(store.hasChanges())

        store.clear()
        assertFalse(store.isInitialized())
        assertFalse(store.hasChanges())
    }

    @Test
    fun theUsersOwnFeatureAndCustomVendorChoicesAreKept() = runBlocking {
        val network = AdsBoolPartnerData("Net", emptySet(), 0, 0, "https://net.example", null)
        val custom = AgapPartner(50, "One", "")
        val vendorList = VendorListData(3, 7, "en", purposes(1), emptyList(), emptyList(), emptyList(), emptyList())
        val stored = GdprConsentStateInfo(
            VendorListStateInfo(3, 7, BitSetImpl(1), BitSetImpl(1), BitSetImpl(0), null, BitSetImpl(0)),
            AdsPartnerListStateInfo(emptyMap())
        )
        val store = ConsentStore()
        store.loadSettings(
            ResourceProvider(RuntimeEnvironment.getApplication()), vendorList, listOf(network), listOf(custom),
            emptyList(), emptyList(), stored,
            EPrivacyConsentStateInfo(AnalyticsListStateInfo(emptyMap(), emptyMap())), AgapConsentStateInfo(emptyMap()), false
        )
        store.setFeatureConsent(network, true)
        store.setCustomVendorConsent(custom, true)

        assertEquals(true, store.getFeaturesState()["Net"])
        assertEquals(true, store.getPurposesState()[50])
        assertEquals(true, store.getSettingsStore().adsPartnerListStateInfo.boolPartnersConsent["Net"])
    }

    @Test
    fun turningThePurposesOffAfterAcceptingAllWithdrawsTheLegIntAnalyticsConsent() = runBlocking {
        val vendorList = VendorListData(3, 7, "en", purposes(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), emptyList(), emptyList(), emptyList(), emptyList())
        val stored = GdprConsentStateInfo(
            VendorListStateInfo(3, 7, BitSetImpl(11), BitSetImpl(11), BitSetImpl(0), null, BitSetImpl(0)),
            AdsPartnerListStateInfo(emptyMap())
        )
        val store = ConsentStore()
        store.loadSettings(
            ResourceProvider(RuntimeEnvironment.getApplication()), vendorList, emptyList(), emptyList(),
            listOf(AnalyticsData.ETS), emptyList(), stored,
            EPrivacyConsentStateInfo(AnalyticsListStateInfo(emptyMap(), emptyMap())), AgapConsentStateInfo(emptyMap()), false
        )
        (1..11).forEach { store.getPurposesConsent()[it] = true }
        store.setAllowAll(true)
        assertEquals(true, store.getAnalyticsConsent()[AnalyticsData.ETS])

        // The player then turns every purpose off again.
        (1..11).forEach { store.getPurposesConsent()[it] = false }
        store.setAllowAll(false)
        assertEquals(false, store.getAnalyticsConsent()[AnalyticsData.ETS])
    }
}
