package com.lorrafen.sudoku

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.consent.ui.ConsentRequestFragment
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import com.lorrafen.sudoku.android.R
import consent.applies.ConsentRegion
import consent.server.ConsentServer
import consent3.ConsentHost
import app.session2.SessionRelayTrackerImpl
import com.lorrafen.ads.AdsManager
import lifecycle.LifecycleImpl
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.AdjustServer
import standin.ConfigServer
import testing.adjustLifecycleProvider

/**
 * The README's start command: the manifest's Application and launcher as the system starts them, on a
 * device with Play services that comes online as the game opens, with the consent, Adjust and config servers (their
 * stand-ins) on the loopback. A new player in Brazil sees the terms page, accepts it, and the launcher opens the first
 * screen; Adjust gives the device its id, the config request goes out with it, and the config's ads start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadows.Availability::class, PlayServicesShadows.AdIdService::class])
class ProgramStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ConsentServer({ "BR" })
    private val adjust = AdjustServer()
    private val config = ConfigServer("""{"ads": {"interstitial": {"placements": ["start_level"],
        "mediator": {"network": "applovinmax"}}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}}}}""")

    init {
        // the install granted the manifest's normal permissions (Robolectric's device grants none)
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        adjustLifecycleProvider()
        System.setProperty("consent.server.url", server.url)
        System.setProperty("adjust.server.url", adjust.url)
        System.setProperty("config.server.url", config.url)
    }

    /** The device comes online; it tells the program's network callbacks, as the system does. */
    private fun goOnline() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    @After
    fun stop() {
        server.stop()
        adjust.stop()
        config.stop()
        listOf("consent.server.url", "adjust.server.url", "config.server.url").forEach(System::clearProperty)
    }

    /** The launcher's pages and timers run in real time on the main looper. */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aNewPlayerAcceptsTheTermsAndReachesTheMainScreen() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Started ${app.javaClass.name}; launcher: ${launch.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        // The player opens the game as the device connects: the region check goes to the server then.
        goOnline()

        fun page() = (splash as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.fragmentContainer) as? ConsentRequestFragment
        val consent = ConsentManager.get() as ConsentManager2
        awaitUntil { page()?.view != null && consent.consentRegionDetector.getRegion() != ConsentRegion.UNKNOWN }
        assertEquals(ConsentRegion.OTHER, consent.consentRegionDetector.getRegion())
        // Firebase: on now that the consent allows it (no GDPR region), with the identification's user id
        val firebase = FirebaseAnalytics.getInstance(app)
        awaitUntil { firebase.logEvent("probe", null); firebase.loggedEvents.isNotEmpty() }
        assertTrue(firebase.loggedEvents.isNotEmpty())
        awaitUntil { firebase.userId != null }
        assertNotNull(firebase.userId)
        // the session relay got its config (none in the config: off) and follows the heartbeat
        val relay = LifecycleImpl.FACTORY.requireValue().sessionRelayTracker as SessionRelayTrackerImpl
        awaitUntil { relay in relay.listener.listeners }
        assertEquals(0L, relay.currentConfig.timeoutMs)
        assertTrue(relay in relay.listener.listeners)
        val terms = page() as ConsentHost
        println("Consent page: ${terms.javaClass.name} (region from ${server.url})")
        // the config waits for Adjust's id, which comes only once the player has accepted the terms
        assertTrue(config.requests.isEmpty())
        terms.binding.positiveAction.performClick()
        awaitUntil { splash.isFinishing }

        val next = shadowOf(splash).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next)
            .setup().get()
        println("The program reached: ${screen.javaClass.name}")
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", screen.javaClass.name)
        // The main screen's event goes to Firebase as the event table says, now that the player has accepted.
        awaitUntil { firebase.loggedEvents.any { it.getString("_name") == "start_screen" } }
        assertTrue(firebase.loggedEvents.any { it.getString("_name") == "start_screen" })
        // The region check carried the device's advertising id.
        assertTrue(server.requests.last()["x-easy-eaid"]!!.isNotBlank())
        // Adjust, started once the terms were accepted, gets the device's id from its server; the config request carries it.
        fun adid() = config.requests.lastOrNull()?.getAsJsonObject("external_ids")?.get("adid")?.asString
        awaitUntil { adid() != null }
        println("Adjust's id: ${adid()} (from ${adjust.url})")
        assertEquals(adjust.adids.values.single(), adid())
        // the config's ads block starts the ads (the facade's start ends with its ads on)
        val ads = AdsManager.value as AdsManager
        awaitUntil { ads.initialization().isCompleted }
        assertEquals(2, ads.adsInitState)
    }
}
