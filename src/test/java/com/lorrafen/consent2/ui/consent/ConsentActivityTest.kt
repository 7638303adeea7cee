package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.os.Looper
import app.consent2.ConsentManager
import app.consent2.ConsentState
import app.consent6.Finishable
import com.lorrafen.ads.consent.AdsSplashConsentActivity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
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
import testing.onlineWithAdId

/** The consent host from the launcher's base: its flow, its blocked back press and its launch. */
@RunWith(RobolectricTestRunner::class)
class ConsentActivityTest {

    /** The consent manager as the host sees it; the region check answers [answer] on start. */
    private class RegionManager(private val answer: ConsentState) : ConsentManager {
        val states: BehaviorSubject<ConsentState> = BehaviorSubject.create()
        var starts = 0
        var easyGranted = 0
        override fun start(): Completable = Completable.fromAction { starts++; states.onNext(answer) }
        override fun observeState(): Observable<ConsentState> = states
        override fun awaitConsent(): Completable =
            states.filter { it == ConsentState.FINISH }.firstOrError().ignoreElement()
        override fun onEasyConsentGranted() {
            easyGranted++
            states.onNext(ConsentState.FINISH)
        }
        override fun onPrivacyConsentGranted() = Unit
        override fun onFinalConsentProvided() = Unit
        override fun getStateFlow(): Observable<app.consent2.ConsentInfo> = Observable.never()
        override fun detectRegion() = consent.applies.ConsentRegion.OTHER
        override fun consentUpdates() = io.reactivex.Observable.never<Unit>()
        override fun showPrivacySettings() {}
    }

    class TestSplash : AdsSplashConsentActivity() {
        var mainStarted = 0
        override fun startMainActivity() {
            mainStarted++
        }
    }

    private fun install(answer: ConsentState) = RegionManager(answer).also {
        ConsentManager.FACTORY.value = it
    }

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

    private val server = ConsentServer({ "DE" })
    private val programConnection = network2.ConnectionManager.value

    @After
    fun tearDown() {
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        ConsentManager.FACTORY.value = programManager
        network2.ConnectionManager.value = programConnection
        server.stop()
        System.clearProperty("consent.server.url")
    }

    /** A new user in Germany starts the program: the manifest's launcher, on the consent module's manager, shows the terms. */
    private fun termsOnTheLauncher(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        onlineWithAdId(app)
        network2.ConnectionManager.value = network2.ConnectionManager(app)
        System.setProperty("consent.server.url", server.url)
        ConsentManager.FACTORY.value = ConsentManagerFactory.create(app)
        val splash = launch(SplashActivity::class.java).setup().get()
        awaitUntil { (page(splash) as? ConsentHost)?.view != null }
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
    fun outsideGdprTheSplashGoesOnOnceTheConsentFlowHasFinished() {
        val manager = install(ConsentState.FINISH)
        val splash = launch(TestSplash::class.java).setup().get()

        awaitUntil { splash.isFinishing }

        assertEquals(1, manager.starts)
        assertTrue(splash.consentState.finished)
        assertEquals(1, splash.mainStarted)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theSplashWaitsForItsPendingFlows() {
        install(ConsentState.FINISH)
        var done = false
        val controller = launch(TestSplash::class.java).create()
        val splash = controller.get()
        splash.pendingFlows.add(object : Finishable {
            override fun isFinished() = done
        })
        controller.start().resume()

        awaitUntil { splash.consentState.finished }
        assertEquals(0, splash.mainStarted)
        assertFalse(splash.isFinishing)

        done = true
        splash.tryFinishSplashFlow()
        awaitUntil { splash.isFinishing }
        assertEquals(1, splash.mainStarted)
    }

    private fun page(host: ConsentActivity) =
        host.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ConsentRequestFragment

    @Test
    fun aGdprUserAcceptsTheTermsAndTheSplashGoesOn() {
        val manager = install(ConsentState.SHOW_EASY_CONSENT)
        val splash = launch(TestSplash::class.java).setup().get()
        awaitUntil { page(splash)?.view != null }
        val terms = page(splash) as ConsentHost
        assertEquals(0, splash.mainStarted)

        terms.binding.positiveAction.performClick()
        awaitUntil { splash.isFinishing }

        assertEquals(1, manager.easyGranted)
        assertEquals(1, splash.mainStarted)
    }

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
