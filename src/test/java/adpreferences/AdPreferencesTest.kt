package adpreferences

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.consent.gdpr.AdsConsentState
import app.consent.ui.ConsentRequestFragment
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import com.lorrafen.sudoku.gui.splash.SplashActivity
import com.lorrafen.sudoku.android.R
import consent.server.ConsentServer
import consent.server.VendorListServer
import consent.ui.ads.ConsentAdsFragment
import consent3.ConsentHost
import network2.ConnectionManager
import sessions.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import melrano.partners.PartnerHeaderData
import melrano.partners.PurposeHeaderData
import org.junit.Assert.assertFalse
import testing.onlineWithAdId
import testing.screenOpenedBy

/** A new GDPR user opens the ad preferences from the ads page ("see more") and chooses there. */
@RunWith(RobolectricTestRunner::class)
class AdPreferencesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val consentServer = ConsentServer({ "DE" }, vendorListVersion = 7)
    private val vendorListServer = VendorListServer(mapOf(("en" to 7) to """
        {"gvlSpecificationVersion": 3, "vendorListVersion": 7,
         "purposes": {"1": {"id": 1, "name": "Store", "description": "Store it on the device", "illustrations": ["A cookie"]},
                      "2": {"id": 2, "name": "Basic ads", "description": "Ads", "illustrations": []}},
         "vendors": {"1": {"id": 1, "name": "One", "purposes": [1, 2], "urls": [{"privacy": "https://one.example"}]}}}
    """.trimIndent()))
    private val previous: ConsentManager? = ConsentManager.FACTORY.value

    /** The process's session tracker and connection manager (static, made for an earlier test's application): given back after each test. */
    private val programSessions = Sessions.value
    private val programConnection = ConnectionManager.value
    private val programComponents = ConsentManagerFactory.components
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    init {
        onlineWithAdId(context)
        System.setProperty("consent.server.url", consentServer.url)
        System.setProperty("consent.vendorlist.url", vendorListServer.url)
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        ConnectionManager.value = ConnectionManager(context)
    }

    @After
    fun tearDown() {
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        ConsentManager.FACTORY.value = previous
        Sessions.value = programSessions
        ConnectionManager.value = programConnection
        ConsentManagerFactory.components = programComponents
        consentServer.stop()
        vendorListServer.stop()
        System.clearProperty("consent.server.url")
        System.clearProperty("consent.vendorlist.url")
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun top(host: Activity) = (host as SplashActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** A new user on the manifest's launcher, past the terms, on the ads page, then its "see more": the ad preferences. */
    private fun seeMore(manager: ConsentManager2): SplashActivity {
        ConsentManager.FACTORY.value = manager
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { controllers += it }.setup().get()
        awaitUntil { (top(splash) as? ConsentHost)?.view != null }
        (top(splash) as ConsentRequestFragment).binding.positiveAction.performClick()
        awaitUntil { (top(splash) as? ConsentAdsFragment)?.viewModel?.state?.value != null }
        (top(splash) as ConsentAdsFragment).binding.messageAction.performClick()
        return splash
    }

    /** The ad preferences, loaded. */
    private fun openPreferences(manager: ConsentManager2): Pair<SplashActivity, MelraNoFragment> {
        val splash = seeMore(manager)
        awaitUntil { (top(splash) as? MelraNoFragment)?.viewModel?.itemList?.any { it is PurposeItemData } == true }
        // The page shows the loaded list after a short pause (on the main looper's clock).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        // Its rows reach the list once the list's differ, diffing on a thread of its own, posts them back.
        awaitUntil { (top(splash) as MelraNoFragment).listAdapter.currentItems.any { it is PurposeItemData } }
        return splash to top(splash) as MelraNoFragment
    }

    @Test
    fun theAdsPagesSeeMoreOpensThePurposesWhoseChoiceIsSavedAndTheSplashGoesOn() {
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        val (splash, page) = openPreferences(manager)
        val purposes = page.viewModel.itemsLiveData.value!!.filterIsInstance<PurposeItemData>()
        assertEquals(listOf("Store"), purposes.map { it.purposeData.name })

        // The new user turns "Store" on (of the purposes asked; "Basic ads" stays off), the partner "One" off, and saves.
        page.viewModel.togglePurpose(purposes.single())
        val partners = openPartners(splash, page)
        val row = partners.viewModel.itemsLiveData.value!!.indexOfFirst { it is PurposeHeaderData }
        partners.binding.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<SwitchMaterial>(R.id.mainSwitch).performClick()
        splash.onBackPressedDispatcher.onBackPressed()
        awaitUntil { (top(splash) as? MelraNoFragment)?.isResumed == true }
        page.binding.container.bottomContent.performClick()
        awaitUntil { splash.isFinishing }

        assertEquals(AdsConsentState.PARTIAL, manager.gdprConsent().getState())
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", screenOpenedBy(splash))
        // What the page showed is stored, and the consent server's sync (POST /api/v3/applies) carries it.
        val stored = manager.gdprConsent().settings.stateInfo!!.vendorListStateInfo
        assertEquals(listOf(true, false, false), listOf(stored.purposes[1], stored.purposes[2], stored.vendors[1]))
        val sync = manager.dispatcher.publishedState
        awaitUntil { consentServer.syncs.isNotEmpty() && sync.value.appliedGeneration == sync.value.requestedGeneration }
        val gdpr = consentServer.syncs.last().second.getJSONObject("consent_ads").getJSONObject("gdpr")
        assertEquals(listOf("10", "0"), listOf(gdpr.getString("purpose_consents"), gdpr.getString("vendor_consents")))
    }

    @Test
    fun acceptAllGivesEveryConsent() {
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        val (splash, page) = openPreferences(manager)

        page.binding.container.topContent.performClick()
        awaitUntil { splash.isFinishing }

        assertEquals(AdsConsentState.ACCEPTED, manager.gdprConsent().getState())
        assertEquals(AdsConsentState.ACCEPTED, manager.agapConsent().getState())
        // The choices are stored with the decision: the vendor-list state (list 7, its purpose on) and the AGAP partners' consent.
        val stored = manager.gdprConsent().settings.stateInfo!!.vendorListStateInfo
        assertEquals(7, stored.version)
        assertTrue(stored.purposes[1])
        assertTrue(manager.agapConsent().vendorSource.settings.partnersConsentPreference.hasValue())
        assertTrue(manager.awaitConsent().blockingAwait(2, java.util.concurrent.TimeUnit.SECONDS))
    }

    @Test
    fun leavingWithUnsavedChoicesAsksAndDiscardReturnsToTheAdsPageWhichStillAccepts() {
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        val (splash, page) = openPreferences(manager)
        page.viewModel.togglePurpose(page.viewModel.itemList.filterIsInstance<PurposeItemData>().single())

        splash.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitUntil { (top(splash) as? ConsentAdsFragment)?.isResumed == true }
        assertEquals(AdsConsentState.UNKNOWN, manager.gdprConsent().getState())

        (top(splash) as ConsentAdsFragment).binding.positiveAction.performClick()
        awaitUntil { splash.isFinishing }
        assertEquals(AdsConsentState.ACCEPTED, manager.gdprConsent().getState())
    }

    @Test
    fun withoutTheVendorListThePreferencesSayNoConnectionAndOkLeavesThem() {
        vendorListServer.stop()
        val splash = seeMore(ConsentManagerFactory.create(context) as ConsentManager2)
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil { (top(splash) as? ConsentAdsFragment)?.isResumed == true }
        assertTrue(top(splash) is ConsentAdsFragment)
    }

    @Test
    fun aPurposesLearnMoreShowsItsTextAndTheVendorsAskingForIt() {
        val (splash, page) = openPreferences(ConsentManagerFactory.create(context) as ConsentManager2)
        val row = page.listAdapter.currentItems.indexOfFirst { it is PurposeItemData }
        fun learnMore() = page.binding.recyclerView.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<View>(R.id.descriptionLearnMore)
        var link: View? = null
        awaitUntil {
            page.binding.recyclerView.scrollToPosition(row)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            link = learnMore()
            link != null
        }
        link!!.performClick()

        fun list() = (top(splash) as? consent.purpose.LearnMoreFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        awaitUntil { (list()?.childCount ?: 0) >= 6 }
        val rows = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }
            .map { (it as? TextView ?: it.findViewById(R.id.text)).text.toString() }
        assertEquals(listOf("Store", "Store it on the device", "Illustrations", "A cookie", "Vendors requesting consent (1)", "One"), rows.take(6))
    }

    /** The preferences' partners row, tapped: the partners list, loaded. */
    private fun openPartners(splash: SplashActivity, page: MelraNoFragment): PartnersFragment {
        awaitUntil {
            page.binding.recyclerView.scrollToPosition(page.listAdapter.itemCount - 1)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            page.requireView().findViewById<View>(R.id.partners) != null
        }
        page.requireView().findViewById<View>(R.id.partners).performClick()
        awaitUntil { (top(splash) as? PartnersFragment)?.viewModel?.itemsLiveData?.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        return top(splash) as PartnersFragment
    }

    @Test
    fun thePartnersRowListsTheVendorWhoseSwitchGoesToTheCacheAndBackReturns() {
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        val (splash, page) = openPreferences(manager)
        page.viewModel.togglePurpose(page.viewModel.itemList.filterIsInstance<PurposeItemData>().single())
        val partners = openPartners(splash, page)

        val items = partners.viewModel.itemsLiveData.value!!
        val vendor = items.filterIsInstance<PurposeHeaderData>().single()
        assertEquals("One", vendor.name)
        // A purpose of the vendor is allowed ("Store"), so its switch can be used.
        assertTrue(vendor.isMainEnabled)
        val row = items.indexOf(vendor)
        partners.binding.recyclerView.scrollToPosition(row)
        shadowOf(Looper.getMainLooper()).idle()
        val switch = partners.binding.recyclerView.findViewHolderForAdapterPosition(row)!!
            .itemView.findViewById<SwitchMaterial>(R.id.mainSwitch)
        val before = switch.isChecked
        switch.performClick()
        assertEquals(!before, page.viewModel.melraNoCache.getLegIntVendorsConsent()[1])
        assertEquals(!before, vendor.isSelected)

        splash.onBackPressedDispatcher.onBackPressed()
        awaitUntil { (top(splash) as? MelraNoFragment)?.isResumed == true }
        assertTrue(top(splash) is MelraNoFragment)
    }

    @Test
    fun enableAllNeverTurnsOnAVendorWithNoAllowedPurposeAndTheSearchShowsOnlyMatchingPartners() {
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        val (splash, page) = openPreferences(manager)
        val partners = openPartners(splash, page)
        val model = partners.viewModel
        val header = model.allItems.filterIsInstance<PartnerHeaderData>().single()
        // A new user with no purpose allowed: the vendor's own switch cannot be used.
        assertFalse(model.allItems.filterIsInstance<PurposeHeaderData>().single().isMainEnabled)

        // "Enable all", tapped on and off: it never turns on a vendor none of whose purposes is allowed.
        repeat(2) {
            val before = header.isSelected == true
            val row = model.itemsLiveData.value!!.indexOf(header)
            shadowOf(Looper.getMainLooper()).idle()
            partners.binding.recyclerView.findViewHolderForAdapterPosition(row)!!
                .itemView.findViewById<SwitchMaterial>(R.id.switchView).performClick()
            assertEquals(!before, header.isSelected)
            assertFalse(page.viewModel.melraNoCache.getLegIntVendorsConsent()[1])
        }

        partners.binding.searchView.setQuery("on", false)
        // The search waits 300 ms for more typing (on the main looper's clock).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        awaitUntil { model.itemsLiveData.value!!.filterIsInstance<melrano.partners.PartnerItem>().all { it.name.contains("on", true) } }
        val shown = model.itemsLiveData.value!!.filterIsInstance<melrano.partners.PartnerItem>()
        assertEquals(model.allItems.filterIsInstance<melrano.partners.PartnerItem>().filter { it.name.contains("on", true) }, shown)
        assertTrue(model.itemsLiveData.value!!.any { it is PartnerHeaderData })
    }
}
