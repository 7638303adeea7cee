package testing

import android.Manifest
import android.app.Activity
import android.os.Looper
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentState
import consent.server.ConsentServer
import identification.Identification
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import standin.AdjustServer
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

/** The Adjust id that the new player's device got from the Adjust server (its stand-in) */
var adjustId: String? = null
    private set

/**
 * A new player's first start (for a test in a sandbox of its own: a new process). The device is online with its
 * ad id, the consent server's stand-in places the player outside the consent regions and the config server's
 * stand-in serves [config]. The player opens the game: the start's consent manager is started as the consent
 * screen starts it and asks the region at the first screen; the player accepts the terms as that screen does
 * (`consent3.ConsentViewModel.onPageCompleted`); Adjust, started then, gets the device's id from the Adjust server's
 * stand-in ([adjustId]). Then [block] with the open screen; the servers stop after it.
 */
fun newPlayerAcceptsTheTerms(config: String, block: (ActivityController<Activity>) -> Unit) =
    newPlayerAcceptsTheTerms(ConfigServer(config), block)

/** As above, with the config server's stand-in given (a test changes what it serves). */
fun newPlayerAcceptsTheTerms(configServer: ConfigServer, block: (ActivityController<Activity>) -> Unit) {
    val app = RuntimeEnvironment.getApplication()
    val consentServer = ConsentServer({ "BR" })
    val adjustServer = AdjustServer()
    System.setProperty("consent.server.url", consentServer.url)
    System.setProperty("config.server.url", configServer.url)
    System.setProperty("adjust.server.url", adjustServer.url)
    try {
        // the install granted the manifest's normal permissions; Adjust's provider follows the screens from the start
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        adjustLifecycleProvider()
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
        // Adjust's id reaches identification (its local id)
        val ids = Identification.requireValue().getLocalIdFlow()
        assertTrue(settle { runBlocking { withTimeoutOrNull(100) { ids.first() } }.let { it != null && it == adjustServer.adids.values.singleOrNull() } })
        adjustId = adjustServer.adids.values.single()
        block(screen)
    } finally {
        consentServer.stop()
        configServer.stop()
        adjustServer.stop()
        listOf("consent.server.url", "config.server.url", "adjust.server.url").forEach(System::clearProperty)
    }
}
