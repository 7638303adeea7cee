package analytics.ets

import analytics.Analytics
import analytics.ConfigKey
import analytics.controller.AnalyticsController
import android.os.Bundle
import app.event.EventImpl
import com.lorrafen.analytics.ets.db.EtsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.EtsServer
import testing.adjustId
import testing.newPlayerAcceptsTheTerms
import testing.settle

/**
 * The ETS tracker of the program's controller keeps the program's events in Room (easy_analytics_ets.db) and sends
 * them to the ETS server: a new player's start (its own sandbox: a new process) with the config server's ETS block.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin", "analytics.ets"])
class EtsFromStartTest {

    @Test
    fun theProgramsEventsReachTheEtsServerWhenTheAppGoesToTheBackground() {
        val app = RuntimeEnvironment.getApplication()
        val server = EtsServer()
        System.setProperty("analytics.ets.url", server.url())
        try {
            newPlayerAcceptsTheTerms("""{"analytics": {"ets": {"enabled": 1, "batch_th": 25}}}""") { screen ->
                val ets = AnalyticsController.FACTORY.requireValue().adapters.single { it.key == ConfigKey.ETS }
                assertTrue(settle { ets.initState.value?.isSuccess == true })
                Analytics.getInstance().track(EventImpl(Bundle().apply { putInt("level", 3) }, "dc_game_win", false, false))
                Analytics.getInstance().track(EventImpl(Bundle(), "dc_game_screen", false, false))
                fun sent() = server.received().map { it.name }
                fun kept() = EtsDatabase.instance?.let { db -> runBlocking { db.eventsDao().getBatch(1000) }.map { it.name } }.orEmpty()
                val ours = listOf("dc_game_screen", "dc_game_win")
                // Each event is kept before the player leaves (a batch on another trigger may already take one).
                assertTrue(settle { ours.all { it in kept() || it in sent() } })
                screen.pause().stop()

                assertTrue(settle { sent().containsAll(ours) })
                val win = server.received().single { it.name == "dc_game_win" }
                assertEquals(listOf("/pack", app.packageName, adjustId), listOf(win.path, win.appId, win.adid))
                assertEquals(3, win.payload.get("level").asInt)
                assertTrue(win.payload.has("euid") && win.payload.has("ep_i") && win.payload.get("os_name").asString == "android")
                // What the server took is no longer kept.
                assertTrue(settle { kept().none { it in ours } })
            }
        } finally {
            System.clearProperty("analytics.ets.url")
            server.close()
        }
    }
}
