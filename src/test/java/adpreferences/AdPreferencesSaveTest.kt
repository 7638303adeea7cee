package adpreferences

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import app.consent.gdpr.AdsConsentState
import app.consent.ui.ConsentRequestFragment
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.sudoku.android.R
import com.lorrafen.sudoku.gui.splash.SplashActivity
import consent.server.ConsentServer
import consent.server.VendorListServer
import consent.ui.ads.ConsentAdsFragment
import consent3.ConsentHost
import melrano.partners.PurposeHeaderData
import network2.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import sessions.Sessions
import testing.onlineWithAdId
import testing.screenOpenedBy

/** A new player in France saves a partial choice on the ad preferences: what the page shows is what is stored and synced. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class AdPreferencesSaveTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val consentServer = ConsentServer({ "FR" }, vendorListVersion = 7)
    // Only a French list: the device's language picks it.
    private val vendorListServer = VendorListServer(mapOf(("fr" to 7) to """
        {"gvlSpecificationVersion": 3, "vendorListVersion": 7,
         "purposes": {"1": {"id": 1, "name": "Stocker", "description": "Stocker sur l'appareil", "illustrations": []},
                      "2": {"id": 2, "name": "Publicités de base", "description": "Publicités", "illustrations": []}},
         "stacks": {"42": {"id": 42, "name": "Publicités", "description": "Publicités de base", "purposes": [2]}},
         "vendors": {"1": {"id": 1, "name": "Un", "purposes": [1], "urls": [{"privacy": "https://un.example"}]},
                     "2": {"id": 2, "name": "Deux", "purposes": [1, 2], "urls": [{"privacy": "https://deux.example"}]}}}
    """.trimIndent()))
    private val previous: ConsentManager? = ConsentManager.FACTORY.value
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

    @Test
    fun aPurposeOnOneOffAndAPartnerOffAreWhatIsStoredAndSynced() {
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        ConsentManager.FACTORY.value = manager
        // The launcher, its terms accepted, the ads page's "see more": the ad preferences, loaded.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { controllers += it }.setup().get()
        awaitUntil { (top(splash) as? ConsentHost)?.view != null }
        (top(splash) as ConsentRequestFragment).binding.positiveAction.performClick()
        awaitUntil { (top(splash) as? ConsentAdsFragment)?.viewModel?.state?.value != null }
        (top(splash) as ConsentAdsFragment).binding.messageAction.performClick()
        awaitUntil { (top(splash) as? MelraNoFragment)?.viewModel?.itemList?.any { it is PurposeItemData } == true }
        val page = top(splash) as MelraNoFragment

        // "Stocker" on; the group's "Publicités de base" stays off.
        page.viewModel.togglePurpose(page.viewModel.itemList.filterIsInstance<PurposeItemData>().single())
        // The partners row: "Deux" (its purposes allowed, so on) switched off, then back.
        awaitUntil {
            page.binding.recyclerView.scrollToPosition(page.listAdapter.itemCount - 1)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            page.view?.findViewById<View>(R.id.partners) != null
        }
        page.requireView().findViewById<View>(R.id.partners).performClick()
        awaitUntil { (top(splash) as? PartnersFragment)?.viewModel?.itemsLiveData?.value != null }
        val partners = top(splash) as PartnersFragment
        val row = partners.viewModel.itemsLiveData.value!!.indexOfFirst { it is PurposeHeaderData && it.name == "Deux" }
        partners.binding.recyclerView.scrollToPosition(row)
        shadowOf(Looper.getMainLooper()).idle()
        partners.binding.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<SwitchMaterial>(R.id.mainSwitch).performClick()
        splash.onBackPressedDispatcher.onBackPressed()
        awaitUntil { (top(splash) as? MelraNoFragment)?.isResumed == true }

        page.binding.container.bottomContent.performClick()
        awaitUntil { splash.isFinishing }
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", screenOpenedBy(splash))

        // Stored: purpose 1 on, 2 off; vendor "Un" on, "Deux" off.
        assertEquals(AdsConsentState.PARTIAL, manager.gdprConsent().getState())
        val stored = manager.gdprConsent().settings.stateInfo!!.vendorListStateInfo
        assertEquals(listOf(true, false, true, false), listOf(stored.purposes[1], stored.purposes[2], stored.vendors[1], stored.vendors[2]))
        // Synced: the consent server's POST /api/v3/applies carries the same choice.
        val sync = manager.dispatcher.publishedState
        awaitUntil { consentServer.syncs.isNotEmpty() && sync.value.appliedGeneration == sync.value.requestedGeneration }
        val gdpr = consentServer.syncs.last().second.getJSONObject("consent_ads").getJSONObject("gdpr")
        assertEquals(listOf(7, "fr", "10", "10"), listOf(gdpr.getInt("vendor_list_version"), gdpr.getString("consent_language"),
            gdpr.getString("purpose_consents"), gdpr.getString("vendor_consents")))
    }
}
