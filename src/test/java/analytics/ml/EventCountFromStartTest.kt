package analytics.ml

import analytics.Analytics
import analytics.MlEventsProvider
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import config.ConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ConfigServer
import testing.newPlayerAcceptsTheTerms
import testing.settle

/**
 * The program's controller counts the events its table marks `ml` (events_count) and gives the counts to the hub's
 * ml events while the config's `ads.interstitial.inter_ml_enabled` is on: a new player's start (its own sandbox: a
 * new process) with the config server's config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin", "analytics.ml"])
class EventCountFromStartTest {

    @Test
    fun theMainScreensEventIsCountedForTheMlEvents() {
        newPlayerAcceptsTheTerms("""{"ads": {"enabled": 0, "interstitial": {"inter_ml_enabled": 1}}}""") {
            Robolectric.buildActivity(DcActivityPhone::class.java).setup()
            fun counts() = runBlocking { (Analytics.getInstance() as MlEventsProvider).getMlEvents() }
                .associate { (it as Pair<*, *>).first to it.second }
            assertTrue(settle { counts()["start_screen"] == 1 })
            // Every ml event of the table is listed, the ones not sent yet with 0.
            assertEquals(0, counts()["g_hint"])
        }
    }

    @Test
    @Config(instrumentedPackages = ["standin", "eventtoggle"])
    fun theConfigTurningTheMlEventsOffClearsTheirCounts() {
        fun mlConfig(enabled: Int) = """{"ads": {"enabled": 0, "interstitial": {"inter_ml_enabled": $enabled}}}"""
        val server = ConfigServer(mlConfig(1))
        newPlayerAcceptsTheTerms(server) {
            Robolectric.buildActivity(DcActivityPhone::class.java).setup()
            fun counts() = runBlocking { (Analytics.getInstance() as MlEventsProvider).getMlEvents() }
                .associate { (it as Pair<*, *>).first to it.second }
            /** The server's config becomes [json] and is asked for again (off the main thread that its listeners need). */
            fun configChangesTo(json: String) {
                server.config = json
                val call = CoroutineScope(Dispatchers.IO).async { (config.Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
                assertTrue(settle { call.isCompleted })
            }
            assertTrue(settle { counts()["start_screen"] == 1 })
            // The config switches the ml events off, and later on again: their counts start again from 0.
            configChangesTo(mlConfig(0))
            assertTrue(settle { counts().isEmpty() })
            configChangesTo(mlConfig(1))
            assertTrue(settle { counts()["start_screen"] == 0 })
        }
    }
}
