package consent.ui.ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.consent.gdpr.AdsConsentState
import app.consent.ui.ConsentPage
import app.consent.ui.ConsentRequestFragment
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import com.lorrafen.ads.consent.AdsSplashConsentActivity
import com.lorrafen.sudoku.android.R
import consent.server.ConsentServer
import consent.server.VendorListServer
import com.lorrafen.consent2.unity.ConsentPlugin
import consent3.ConsentHost
import consent.applies.ConsentRegion
import consent.optin.ConsentOptInFragment
import consent.ConsentStatus
import screen.ConsentScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.lorrafen.sudoku.gui.splash.SplashActivity
import testing.onlineWithAdId
import testing.screenOpenedBy

/**
 * A new user in a GDPR region: terms, then the ads page with its partner count, then the game; in an
 * opt-in region: terms, then the opt-in page.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentAdsFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var country = "DE"
    private val consentServer = ConsentServer({ country }, vendorListVersion = 7, optInCountries = setOf("KR"))
    private val vendorList = """
        {"gvlSpecificationVersion": 3, "vendorListVersion": 7,
         "purposes": {"1": {"id": 1, "name": "Store", "description": "Store", "illustrations": []}},
         "vendors": {
           "1": {"id": 1, "name": "One", "purposes": [1], "urls": [{"privacy": "https://one.example"}]},
           "2": {"id": 2, "name": "Two", "purposes": [1], "urls": [{"privacy": "https://two.example"}]},
           "3": {"id": 3, "name": "Gone", "purposes": [1], "deletedDate": "2020-01-01T00:00:00Z"}
         }}
    """.trimIndent()
    private val vendorListServer = VendorListServer(mapOf(("en" to 7) to vendorList))
    private val previous: ConsentManager? = ConsentManager.FACTORY.value
    private val programSessions = sessions.Sessions.value
    private val programHub = analytics.Analytics.FACTORY.value
    private val programConnection = network2.ConnectionManager.value
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    init {
        onlineWithAdId(context)
        // The process's connection manager may watch an earlier test's device: this one is online.
        network2.ConnectionManager.value = network2.ConnectionManager(context)
        // The consent's start check waits for a session: a session tracker of this test's application, which knows
        // the screen in front (the process's follows an earlier test's activities, and may be left stopped).
        sessions.Sessions.value = sessions.Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        System.setProperty("consent.server.url", consentServer.url)
        System.setProperty("consent.vendorlist.url", vendorListServer.url)
    }

    @After
    fun tearDown() {
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        ConsentManager.FACTORY.value = previous
        sessions.Sessions.value = programSessions
        analytics.Analytics.FACTORY.value = programHub
        network2.ConnectionManager.value = programConnection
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

    private fun page(host: Activity) = (host as AdsSplashConsentActivity).supportFragmentManager
        .findFragmentById(R.id.fragmentContainer) as? ConsentRequestFragment

    /** A new user starts the manifest's launcher on [manager], accepts the terms: the ads page. */
    private fun adsPageOf(manager: ConsentManager2): Pair<SplashActivity, ConsentAdsFragment> {
        ConsentManager.FACTORY.value = manager
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { controllers += it }.setup().get()
        awaitUntil { (page(splash) as? ConsentHost)?.view != null }
        page(splash)!!.binding.positiveAction.performClick()
        awaitUntil { (page(splash) as? ConsentAdsFragment)?.viewModel?.state?.value != null }
        return splash to page(splash) as ConsentAdsFragment
    }

    @Test
    fun aGdprUserAcceptsTheAdsPageAndTheLauncherOpensTheMainScreen() {
        // The program's analytics hub, which also keeps what it is sent here.
        val events = java.util.Collections.synchronizedList(mutableListOf<com.lorrafen.analytics.event.Event>())
        val hub = programHub as analytics.FullAnalytics
        analytics.Analytics.FACTORY.value = object : analytics.FullAnalytics by hub {
            override fun track(event: com.lorrafen.analytics.event.Event) { events += event; hub.track(event) }
        }
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        fun event(name: String) = synchronized(events) { events.lastOrNull { it.name == name } }?.data
        val (splash, ads) = adsPageOf(manager)
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        ads.binding.positiveAction.performClick()
        awaitUntil { splash.isFinishing }

        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", screenOpenedBy(splash))
        assertEquals(AdsConsentState.ACCEPTED, manager.gdprConsent().getState())
        assertEquals(AdsConsentState.ACCEPTED, manager.agapConsent().getState())
        assertTrue(manager.awaitConsent().blockingAwait(2, java.util.concurrent.TimeUnit.SECONDS))

        // The decision is synced to the consent server, and the sync store has nothing pending.
        val sync = manager.dispatcher.publishedState
        awaitUntil { consentServer.syncs.isNotEmpty() && sync.value.appliedGeneration == sync.value.requestedGeneration }
        val (headers, body) = consentServer.syncs.last()
        assertEquals("ad-id", headers["x-easy-eaid"])
        val consentAds = body.getJSONObject("consent_ads")
        assertEquals(1, consentAds.getInt("applies"))
        val gdpr = consentAds.getJSONObject("gdpr")
        assertEquals(7, gdpr.getInt("vendor_list_version"))
        assertEquals("1" to "11", gdpr.getString("purpose_consents") to gdpr.getString("vendor_consents"))
        assertEquals(sync.value.requestedGeneration, sync.value.appliedGeneration)

        // The region the server answered, the screens closed on the accepted decision, the sync sent.
        assertEquals("-11", event("gdpr_applies_changed")?.getString("state"))
        val closed = event("gdpr_screens_closed")!!
        assertEquals("eu_server" to "accepted", closed.getString("region_detection") to closed.getString("consent_gdpr_state"))
        awaitUntil { event("gdpr_consent_sent") != null }
        assertTrue(event("gdpr_consent_sent")!!.getString("consent_analytics_state")!!.matches(Regex("1+")))
    }

    @Test
    fun aNewUserInAnOptInRegionAcceptsTheTermsThenOptsInAndTheSplashGoesOn() {
        country = "KR"
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        ConsentManager.FACTORY.value = manager
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { controllers += it }.setup().get()
        awaitUntil { (page(splash) as? ConsentHost)?.view != null && manager.consentRegionDetector.getRegion() == ConsentRegion.OPT_IN }
        page(splash)!!.binding.positiveAction.performClick()
        awaitUntil { (page(splash) as? ConsentOptInFragment)?.view != null }
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        page(splash)!!.binding.positiveAction.performClick()
        awaitUntil { splash.isFinishing }

        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", screenOpenedBy(splash))
        assertEquals(ConsentStatus.ACCEPTED, manager.optInConsent().getState())
        // The opt-in goes to the consent server with the next sync.
        fun optIn() = synchronized(consentServer.syncs) { consentServer.syncs.lastOrNull() }?.second?.getJSONObject("consent_ads")?.optJSONObject("optin")
        awaitUntil { optIn() != null }
        assertEquals(1, optIn()?.getInt("state"))
    }

    @Test
    fun theUnityGameOpensTheAdPreferencesAndHearsTheConsent() {
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        val (_, ads) = adsPageOf(manager)
        assertEquals(1, ConsentPlugin.GetApplies())
        ConsentPlugin.ShowPrivacyPreferences()
        val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last()
        assertEquals(ConsentScreenType.SHOW_EASY_CONSENT_ADS, opened.getSerializableExtra("mode"))

        ConsentPlugin.ConsentInit()
        assertFalse(ConsentPlugin.HasConsent())
        ads.binding.positiveAction.performClick()
        awaitUntil { ConsentPlugin.HasConsent() }
        assertTrue(ConsentPlugin.HasConsent())
    }

    @Test
    fun thePartnerCountAddsTheVendorListsLiveVendors() {
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        val (_, ads) = adsPageOf(manager)
        val withList = (ads.viewModel.state.value as ConsentPage.ConsentAdsPage).params.single().toInt()

        vendorListServer.stop()
        fun count() = kotlinx.coroutines.runBlocking { (ads.viewModel as ConsentAdsViewModel).calculateVendorCount(manager) }
        // Offline the stored list counts; without it the IAB vendors count none: two live vendors of three.
        assertEquals(withList, count())
        java.io.File(context.filesDir, "vendor_list.json").delete()
        assertEquals(2, withList - count())
        assertTrue(ads.binding.message.text.contains(withList.toString()))
    }
}
