package testing

import android.app.Activity
import android.os.Looper
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentState
import consent.server.ConsentServer
import identification.Identification
import identification2.BaseLimitedAccessId
import java.time.Duration
import java.util.concurrent.TimeUnit
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import standin.ConfigServer

/** Idles the main looper until [condition] holds (at most 60 s of wall-clock time: CI's 2 cores are slow). */
fun settle(condition: () -> Boolean): Boolean {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60)
    while (System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(100)
    }
    return false
}

/**
 * Adjust gives the device [id] (identification's local id); returns once every reader of the id has handled it. ETS's
 * trackers store it off the main thread, and a store still under way when the test ends is cut by the sandbox's reset:
 * its thread then waits for good (a Default worker lost to every later test of the sandbox). A reader takes an id only
 * once it has handled the last and drops a repeated one: the id goes three times, each once every reader has taken the
 * one before, so all have handled the first.
 */
fun adjustGivesTheId(id: String) {
    val ids = (Identification::class.java.getDeclaredField("localIdProvider").apply { isAccessible = true }
        .get(Identification.requireValue()) as BaseLimitedAccessId).accessibleEvents
    repeat(3) { assertTrue(settle { ids.tryEmit(id) }) }
}

/**
 * A new player's first start (for a test in a sandbox of its own: a new process). The device is online with its
 * ad id, the consent server's stand-in places the player outside the consent regions and the config server's
 * stand-in serves [config]. The player opens the game: the start's consent manager is started as the consent
 * screen starts it and asks the region at the first screen; the player accepts the terms as that screen does
 * (`consent3.ConsentViewModel.onPageCompleted`), and Adjust gives the device its id ([ADJUST_ID]). Then [block] with
 * the open screen; the servers stop after it.
 */
const val ADJUST_ID = "adid-1"

fun newPlayerAcceptsTheTerms(config: String, block: (ActivityController<Activity>) -> Unit) =
    newPlayerAcceptsTheTerms(ConfigServer(config), block)

/** As above, with the config server's stand-in given (a test changes what it serves). */
fun newPlayerAcceptsTheTerms(configServer: ConfigServer, block: (ActivityController<Activity>) -> Unit) {
    val app = RuntimeEnvironment.getApplication()
    val consentServer = ConsentServer({ "BR" })
    System.setProperty("consent.server.url", consentServer.url)
    System.setProperty("config.server.url", configServer.url)
    try {
        onlineWithAdId(app)
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        val consent = ConsentManager.get() as ConsentManager2
        val started = consent.start().test()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(settle { started.awaitTerminalEvent(100, TimeUnit.MILLISECONDS) })
        assertTrue(consent.consentStateUpdate.value == ConsentState.SHOW_EASY_CONSENT)
        consent.onEasyConsentGranted()
        assertTrue(settle { consent.awaitConsent().blockingAwait(100, TimeUnit.MILLISECONDS) })
        // Adjust gives the device its id, identification's local id (Adjust's app token is the maker's, none here)
        adjustGivesTheId(ADJUST_ID)
        block(screen)
    } finally {
        consentServer.stop()
        configServer.stop()
        System.clearProperty("consent.server.url")
        System.clearProperty("config.server.url")
    }
}
