package analytics.ml

import analytics.Analytics
import analytics.MlEventsProvider
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
}
