package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.os.Looper
import app.consent2.ConsentManager
import app.consent6.Finishable
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.ConsentScreenType
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import app.consent.browser.ConsentBrowserFragment
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import consent.ConsentStatus
import consent.optin.ConsentOptInFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import app.consent.ui.ConsentRequestFragment
import com.lorrafen.sudoku.android.R
import consent3.ConsentHost
import ui.consent.viewmodel.ConsentFragment
import android.text.Spanned
import android.text.style.ClickableSpan
import com.lorrafen.sudoku.gui.splash.SplashActivity
import consent.server.ConsentServer
import consent.applies.ConsentRegion
import testing.onlineWithAdId
import testing.screenOpenedBy

/** The consent host from the launcher's base: its flow, its blocked back press and its launch. */
@RunWith(RobolectricTestRunner::class)
class ConsentActivityTest {

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** The program's manager, made at start-up: given back after each test. */
    private lateinit var programManager: ConsentManager

    @Before
    fun keepProgramManager() {
        programManager = ConsentManager.get()
    }

    /** Starts [type] as the system would; it is paused and destroyed after the test, as on a device. */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { controllers += it }

    private var country = "DE"
    private val server = ConsentServer({ country })
    private val programConnection = network2.ConnectionManager.value

    @After
    fun tearDown() {
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        ConsentManager.FACTORY.value = programManager
        network2.ConnectionManager.value = programConnection
        server.stop()
        System.clearProperty("consent.server.url")
    }

    /** A new user (in Germany) starts the program: the manifest's launcher, on the consent module's manager, shows the terms. */
    private fun termsOnTheLauncher(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        onlineWithAdId(app)
        network2.ConnectionManager.value = network2.ConnectionManager(app)
        System.setProperty("consent.server.url", server.url)
        ConsentManager.FACTORY.value = ConsentManagerFactory.create(app)
        val splash = launch(SplashActivity::class.java).setup().get()
        val manager = ConsentManager.get() as ConsentManager2
        awaitUntil { (page(splash) as? ConsentHost)?.view != null && manager.consentRegionDetector.getRegion() != ConsentRegion.UNKNOWN }
        return splash
    }

    /** Taps the link of the page's text that reads [label]. */
    private fun ConsentRequestFragment.tap(label: String) {
        val text = binding.message.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == label }
            .onClick(binding.message)
    }

    /** The host waits a second before it starts the manager, and 300 ms to hide: real time. */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theLauncherWaitsForItsPendingFlowsBeforeItOpensTheMainScreen() {
        country = "BR"
        val splash = termsOnTheLauncher()
        var done = false
        val flow = object : Finishable {
            override fun isFinished() = done
        }
        splash.pendingFlows.add(flow)

        page(splash)!!.binding.positiveAction.performClick()
        awaitUntil { splash.consentState.finished && splash.pendingFlows.all { it === flow || it.isFinished() } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, screenOpenedBy(splash))
        assertFalse(splash.isFinishing)

        done = true
        splash.tryFinishSplashFlow()
        awaitUntil { splash.isFinishing }
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", screenOpenedBy(splash))
    }

    private fun page(host: ConsentActivity) =
        host.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ConsentRequestFragment

    @Test
    fun theTermsOptionsLinkOpensItsPageWhoseAcceptLeadsBackToTheTerms() {
        val host = termsOnTheLauncher()

        page(host)!!.tap("the options")
        awaitUntil { page(host) is ConsentFragment && page(host)!!.view != null }
        page(host)!!.binding.positiveAction.performClick()
        awaitUntil { page(host) is ConsentHost }

        assertTrue(page(host) is ConsentHost)
    }

    private fun top(host: ConsentActivity) = host.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun aTermsLinkOpensInTheInAppBrowserWhoseBackArrowReturnsToTheTerms() {
        val host = termsOnTheLauncher()

        page(host)!!.tap("Terms of Service")
        awaitUntil { (top(host) as? ConsentBrowserFragment)?.view != null }
        val browser = top(host) as ConsentBrowserFragment
        assertEquals("https://publisher.example/terms.no-nav", shadowOf(browser.binding.webview).lastLoadedUrl)
        assertEquals(host.getString(R.string.eb_consent_terms), browser.binding.toolbar.title.toString())

        val toolbar = browser.binding.toolbar
        (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<android.widget.ImageButton>().single().performClick()
        awaitUntil { top(host) is ConsentHost }
        assertTrue(top(host) is ConsentHost)
    }

    @Test
    fun anEmailLinkInTheInAppBrowserOnADeviceWithNoMailAppLeavesTheBrowserOpen() {
        val host = termsOnTheLauncher()
        page(host)!!.tap("Terms of Service")
        awaitUntil { (top(host) as? ConsentBrowserFragment)?.view != null }
        val webView = (top(host) as ConsentBrowserFragment).binding.webview
        // no app on the device takes the link's action
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        // the page's link is tapped: the WebView asks its client
        val tap = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("mailto:privacy@publisher.example")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, tap))
        assertTrue(top(host) is ConsentBrowserFragment)
    }

    @Test
    fun anOptInAnswerGivenFromThePreferencesIsStoredAndTheHostCloses() {
        val manager = ConsentManagerFactory.create(RuntimeEnvironment.getApplication()) as ConsentManager2
        ConsentManager.FACTORY.value = manager
        val intent = Intent(RuntimeEnvironment.getApplication(), ConsentActivity::class.java)
            .putExtra("mode", ConsentScreenType.SHOW_OPT_IN)
        val host = launch(ConsentActivity::class.java, intent).setup().get()
        awaitUntil { (top(host) as? ConsentOptInFragment)?.view != null }

        page(host)!!.binding.positiveAction.performClick()
        awaitUntil { host.isFinishing }

        assertEquals(ConsentStatus.ACCEPTED, manager.optInConsent().getState())
        assertTrue(host.isFinishing)
    }

    @Test
    fun aGdprUserCannotLeaveTheConsentFlowWithBack() {
        val host = termsOnTheLauncher()

        host.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(host.isFinishing)
        assertTrue(page(host) is ConsentHost)
    }

    @Test
    fun startOpensTheHostWithItsMode() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

        ConsentActivity.start(caller, ConsentScreenType.SHOW_EASY_CONSENT_PRIVACY)

        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(ConsentActivity::class.java.name, intent.component?.className)
        assertEquals(ConsentScreenType.SHOW_EASY_CONSENT_PRIVACY, intent.getSerializableExtra("mode"))
    }
}
