package analytics.fairfax

import analytics.MlAnalytics
import analytics.controller.AnalyticsController
import analytics.fairfax.transport.HostUrlMapper
import android.app.Activity
import android.os.Bundle
import app.event.EventImpl
import com.google.gson.JsonParser
import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase
import config.Config as RemoteConfig
import lifecycle.LifecycleImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.AnalyticsIngestServer
import testing.newPlayerAcceptsTheTerms
import testing.settle

/**
 * The program's controller keeps the FairFax events and uploads them, signed, on its triggers: a new player's start
 * (its own sandbox: a new process) keeps the config server's FairFax block (batches of 25, only the `level` param),
 * which the next start's controller follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin", "analytics.fairfax"])
class FairFaxUploadTest {

    @Test
    fun theProgramsEventsGoUpSignedAndFilteredWhenThePlayerLeavesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val server = AnalyticsIngestServer().apply { addApp("sudoku", "s3cret") }
        System.setProperty(HostUrlMapper.INGEST_URL_SETTING, server.url())
        val config = """{"analytics": {"fairfax": {"enabled": 1, "batch_time_threshold": 60, "batch_threshold": 25,
            "event_lifetime_days": 7, "included_params": ["level"]}}}"""
        try {
            newPlayerAcceptsTheTerms(config) { screen ->
                // The first start keeps the server's config: FairFax reads it at the next start.
                val stored = (RemoteConfig.requireValue() as RemoteConfig).cacheStorage.prefs
                assertTrue(settle { stored.getString("config", null)?.contains("fairfax") == true })
                // The app's FairFax keys, as its manifest would give them.
                shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData = Bundle().apply {
                    putString("com.lorrafen.analytics.fairfax.api_key", "sudoku")
                    putString("com.lorrafen.analytics.fairfax.hmac_key", "s3cret")
                }
                // The player leaves; at the next start the modules' analytics start again and make the program's controller.
                screen.pause().stop().destroy()
                MlAnalytics.FACTORY.value = null
                MlAnalytics.FACTORY.creator = ::MlAnalytics
                val ml = MlAnalytics.getOrCreate(app to LifecycleImpl.FACTORY.requireValue().activityTracker)
                val fairFax = AnalyticsController.FACTORY.requireValue().fairFaxAdapter!!
                assertTrue(settle { fairFax.sdk.isInitialized() && fairFax.sdk.value.tracker != null })
                val next = Robolectric.buildActivity(Activity::class.java).setup()
                ml.track(EventImpl(Bundle().apply { putInt("level", 3); putString("hint", "x") }, "dc_game_screen", false, false))
                ml.track(EventImpl(Bundle().apply { putInt("level", 3) }, "dc_game_win", false, false))
                val kept = FairFaxDatabase.getInstance(app).eventDao()
                fun keptNames() = runBlocking { kept.getBatch(1000, 0) }.map { it.name }
                fun uploaded() = server.acceptedBodies().map { JsonParser.parseString(it).asJsonObject }
                    .firstOrNull { it.getAsJsonObject("events").has("dc_game_screen") }
                assertTrue(settle { keptNames().containsAll(listOf("dc_game_screen", "dc_game_win")) || uploaded() != null })
                next.pause().stop()

                assertTrue(settle { uploaded() != null })
                val body = uploaded()!!
                val game = body.getAsJsonObject("events").getAsJsonArray("dc_game_screen").single().asJsonObject
                assertEquals(3, game.get("level").asInt)
                assertTrue(!game.has("hint") && game.has("timestamp"))
                assertTrue(server.acceptedBodies().any { it.contains("dc_game_win") })
                assertTrue(body.getAsJsonObject("global_parameters").get("user_id").asString.isNotEmpty())
                // What the server took is no longer kept.
                assertTrue(settle { "dc_game_screen" !in keptNames() })
            }
        } finally {
            System.clearProperty(HostUrlMapper.INGEST_URL_SETTING)
            server.close()
        }
    }
}
