package consent4

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.appcompat.app.AlertDialog
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.consent.browser.ConsentBrowserFragment
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.sudoku.android.R
import consent.ccpa.DoNotSellState
import consent.server.ConsentServer
import identification.Identification
import kotlinx.coroutines.CompletableDeferred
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
import org.robolectric.shadows.ShadowDialog
import screen.ConsentScreenType
import adpreferences.MelraNoFragment
import adpreferences.PurposeItemData
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.consent.gdpr.AdsConsentState
import app.consent.ui.ConsentRequestFragment
import app.consent2.ConsentManagerFactory
import com.lorrafen.sudoku.gui.about.AboutActivityPhone
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.splash.SplashActivity
import consent.server.VendorListServer
import consent.ui.ads.ConsentAdsFragment
import consent3.ConsentHost
import sessions.Sessions
import network2.ConnectionManager
import testing.onlineWithAdId

/** The privacy settings page, opened over the game as the About screen opens it; the page's links ask the app. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = ConsentManager.get() as ConsentManager2
    private var country = "US"
    private val server = ConsentServer({ country })
    private val vendorListServer = VendorListServer(mapOf(("en" to 1) to """
        {"gvlSpecificationVersion": 3, "vendorListVersion": 1,
         "purposes": {"1": {"id": 1, "name": "Store", "description": "Store", "illustrations": []}},
         "vendors": {"1": {"id": 1, "name": "One", "purposes": [1], "urls": [{"privacy": "https://one.example"}]}}}
    """.trimIndent()))
    private val programManager = ConsentManager.FACTORY.value
    private val programSessions = Sessions.value
    private val programConnection = ConnectionManager.value
    private val programComponents = ConsentManagerFactory.components
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** The device's ad id as Play services would answer it (Robolectric's device has none: the page's request would wait for it). */
    private val actualAdInfo = Identification::class.java.getDeclaredField("adInfoActualAsync").apply { isAccessible = true }
    private val identification = Identification.getOrCreate(context)
    private val programAdInfo = actualAdInfo.get(identification)

    init {
        val adInfo = Identification::class.java.getDeclaredField("adInfoState").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (adInfo.get(identification) as CompletableDeferred<AdvertisingIdClient.Info>)
            .complete(AdvertisingIdClient.Info("ad-id", false))
        actualAdInfo.set(identification, suspend { AdvertisingIdClient.Info("ad-id", false) })
        // the ids as the process's consent start publishes them (no Firebase id: no analytics consent), which the page's
        // request waits for; the start of an earlier test in this sandbox may not have run
        identification.setFirebaseIdEnabled(false)
        System.setProperty("consent.server.url", server.url)
        System.setProperty("consent.vendorlist.url", vendorListServer.url)
    }

    @After
    fun tearDown() {
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        server.stop()
        vendorListServer.stop()
        ConsentManager.FACTORY.value = programManager
        Sessions.value = programSessions
        ConnectionManager.value = programConnection
        ConsentManagerFactory.components = programComponents
        System.clearProperty("consent.server.url")
        System.clearProperty("consent.vendorlist.url")
        actualAdInfo.set(identification, programAdInfo)
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun openPage(
        mode: ConsentScreenType = ConsentScreenType.SHOW_EASY_CONSENT_PRIVACY
    ): Pair<ConsentActivity, PrivacySettingsFragment> {
        val game = Robolectric.buildActivity(Activity::class.java).also { controllers += it }.setup().get()
        ConsentActivity.start(game, mode)
        val host = Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(game).nextStartedActivity)
            .also { controllers += it }.setup().get()
        awaitUntil { (host.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? PrivacySettingsFragment)?.view != null }
        return host to host.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as PrivacySettingsFragment
    }

    private class PageRequest(private val url: String) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The web page follows a link: the app takes over the "action:" ones. */
    private fun PrivacySettingsFragment.follow(url: String): Boolean {
        val webview = binding.webview
        return shadowOf(webview).webViewClient.shouldOverrideUrlLoading(webview, PageRequest(url)).also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun thePageLoadsWithTheDevicesIdsAndItsDoNotSellSwitchIsStored() {
        val (_, page) = openPage()
        val web = shadowOf(page.binding.webview)
        awaitUntil { web.lastLoadedUrl != null }
        assertEquals("https://consent.publisher.example/setup", web.lastLoadedUrl)
        assertEquals("ad-id", web.lastAdditionalHttpHeaders["X-Easy-Advertising-Id"])
        assertEquals(identification.getEuid(), web.lastAdditionalHttpHeaders["X-Easy-EUID"])

        assertTrue(page.follow("action://update-ccpa-settings?status=on"))
        assertEquals(DoNotSellState.REJECTED, manager.doNotSellConsent().getState())
        assertTrue(page.follow("action://update-ccpa-settings?status=off"))
        assertEquals(DoNotSellState.ACCEPTED, manager.doNotSellConsent().getState())
    }

    @Test
    fun theMainSettingsOpenThePagesPreferences() {
        val (_, page) = openPage(ConsentScreenType.SHOW_EASY_CONSENT_MAIN_SETTINGS)
        val web = shadowOf(page.binding.webview)
        awaitUntil { web.lastLoadedUrl != null }
        assertEquals("https://consent.publisher.example/setup#preferences", web.lastLoadedUrl)
    }

    @Test
    fun thePolicyLinkOpensInTheAppsBrowserWithItsTitle() {
        val (host, page) = openPage()
        val policy = LinkAction.UrlAction.open_privacy_url

        assertTrue(page.follow("action://goto?url=" + Uri.encode(policy.url)))
        awaitUntil { host.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ConsentBrowserFragment }

        val browser = host.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ConsentBrowserFragment
        assertEquals(policy.url, browser.requireArguments().getString("KEY_URL"))
        assertEquals(host.getString(policy.titleResId), browser.requireArguments().getString("KEY_TITLE"))
    }

    @Test
    fun thePageNamesItselfAndOnlyItsActionLinksAreTakenOver() {
        val (_, page) = openPage()

        assertTrue(page.follow("action://open?title=Your%20data"))
        assertEquals("Your data", page.binding.toolbar.title)
        assertTrue(page.follow("action://open"))
        assertEquals(" ", page.binding.toolbar.title)
        assertFalse(page.follow("https://consent.publisher.example/setup/next"))
    }

    @Test
    fun askingForSupportClosesThePageAndHandsOverToTheGame() {
        val updates = manager.consentUpdates().test()
        val (host, page) = openPage()

        assertTrue(page.follow("action://support"))
        awaitUntil { host.isFinishing }

        assertTrue(host.isFinishing)
        updates.assertValueCount(1)
    }

    @Test
    fun deletingMyDataDeletesItOnTheServerThenWipesTheAppAndBackWaits() {
        val (host, page) = openPage()

        assertTrue(page.follow("action://event?name=gdpr_settings_delete_yes&screen=2"))
        page.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(host.isFinishing)

        assertTrue(page.follow("action://delete-user-data?url=https://publisher.example/deleted"))
        val activityManager = context.getSystemService(ActivityManager::class.java)
        awaitUntil { shadowOf(activityManager).isApplicationUserDataCleared }

        assertEquals(listOf("ad-id" to Identification.getOrCreate(context).getEuid()), server.deletedDevices)
        val farewell: Intent = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, farewell.action)
        assertEquals("https://publisher.example/deleted", farewell.dataString)
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared)
    }

    @Test
    fun backStepsBackInThePageBeforeItClosesIt() {
        val (host, page) = openPage()
        val web = shadowOf(page.binding.webview)
        awaitUntil { web.lastLoadedUrl != null }
        // The user went on to a next page of the site.
        web.setCanGoBack(true)

        host.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, web.goBackInvocations)
        assertFalse(host.isFinishing)
        web.setCanGoBack(false)
        host.onBackPressedDispatcher.onBackPressed()
        awaitUntil { host.isFinishing }
        assertTrue(host.isFinishing)
    }

    @Test
    fun aPageThatFailsToLoadShowsTheErrorAndOkClosesIt() {
        val (host, page) = openPage()
        val webview = page.binding.webview

        shadowOf(webview).webViewClient.onReceivedHttpError(
            webview, PageRequest("https://consent.publisher.example/setup"),
            WebResourceResponse("text/html", "utf-8", 503, "Unavailable", emptyMap(), null)
        )
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil { host.isFinishing }
        assertTrue(host.isFinishing)
    }

    @Test
    fun anEuPlayersAdSettingsLinkOpensTheAdPreferencesWhoseChangeIsSavedAndSynced() {
        // A new player in Italy starts the manifest's launcher: the terms, then the ads page, whose accept takes all.
        country = "IT"
        // an online device; the consent's start waits for a session of this test's application (the process's
        // session tracker and connection manager follow an earlier test's)
        onlineWithAdId(context)
        ConnectionManager.value = ConnectionManager(context)
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(context)
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        ConsentManager.FACTORY.value = manager
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).also { controllers += it }.setup()
        val splash = launcher.get()
        fun top(host: AppCompatActivity) = host.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        awaitUntil { (top(splash) as? ConsentHost)?.view != null }
        (top(splash) as ConsentRequestFragment).binding.positiveAction.performClick()
        awaitUntil { (top(splash) as? ConsentAdsFragment)?.viewModel?.state?.value != null }
        (top(splash) as ConsentAdsFragment).binding.positiveAction.performClick()
        awaitUntil { splash.isFinishing }
        assertEquals(AdsConsentState.ACCEPTED, manager.gdprConsent().getState())
        // the launcher ends as the main screen opens (else the consent pages' navigation would still go to it)
        val mainScreen = shadowOf(splash).nextStartedActivity
        launcher.pause().stop().destroy()

        // The main screen's menu -> About -> privacy settings, and the page's ad settings link.
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, mainScreen).also { controllers += it }.setup().get()
        main.findViewById<View>(com.lorrafen.sudoku.R.id.settings).performClick()
        main.toolbarPopup.contentView.findViewById<View>(com.lorrafen.sudoku.R.id.item_popup_menu_about).performClick()
        val about = Robolectric.buildActivity(AboutActivityPhone::class.java, shadowOf(main).nextStartedActivity).also { controllers += it }.setup().get()
        about.findViewById<View>(com.lorrafen.sudoku.R.id.privacySettingsAction).performClick()
        val host = Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(about).nextStartedActivity).also { controllers += it }.setup().get()
        awaitUntil { (top(host) as? PrivacySettingsFragment)?.view != null }
        assertTrue((top(host) as PrivacySettingsFragment).follow("action://open-gdpr-settings"))

        // The ad preferences with the GDPR purposes: "Store" turned off and saved.
        awaitUntil { (top(host) as? MelraNoFragment)?.viewModel?.itemList?.any { it is PurposeItemData } == true }
        val preferences = top(host) as MelraNoFragment
        val store = preferences.viewModel.itemList.filterIsInstance<PurposeItemData>().single()
        assertTrue(store.isSelected)
        preferences.viewModel.togglePurpose(store)
        preferences.binding.container.bottomContent.performClick()
        awaitUntil { manager.gdprConsent().getState() != AdsConsentState.ACCEPTED }

        assertEquals(AdsConsentState.REJECTED, manager.gdprConsent().getState())
        assertFalse(manager.gdprConsent().settings.stateInfo!!.vendorListStateInfo.purposes[1])
        // the consent sync's last request carries it
        fun synced() = synchronized(server.syncs) { server.syncs.lastOrNull() }?.second
            ?.getJSONObject("consent_ads")?.optJSONObject("gdpr")?.getString("purpose_consents")
        awaitUntil { synced() == "0" }
        assertEquals("0", synced())
    }
}
