package stability

import analytics.Analytics
import analytics.EventConsumer
import android.content.Intent
import android.os.Looper
import android.os.Process
import app.valderia.ValdeRiaStore
import com.lorrafen.analytics.event.Event
import config.Config
import config.ConfigRepository
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as Sandbox
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowSystemClock
import testing.withAdsFromStart

/**
 * The stability tracker that the ads facade's start-up makes (AdsManager.initComponents), from the ads module's start:
 * once the app is in the foreground, a main thread that does not answer for 5 s (the test thread holds it while the clock
 * moves on) crosses the ANR threshold and the tracker sends ad_anr.
 * (After com.lorrafen.ads.unity.AdsPluginTest: the start's consent lets the process's waiting facade end its start.)
 */
@RunWith(RobolectricTestRunner::class)
class AnrFromStartTest {

    @Test
    fun aMainThreadStalledFiveSecondsInTheForegroundIsReportedAsAnAdAnr() {
        val app = RuntimeEnvironment.getApplication()
        val anrs = CopyOnWriteArrayList<Event>()
        val stalled = AtomicBoolean(false)
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_anr" && stalled.get()) anrs += event
            }
        })
        withAdsFromStart("{}") { _, _ ->
            // The player is on a screen: from here the main thread runs nothing, its heartbeats stay queued while the clock moves on.
            stalled.set(true)
            val deadline = System.currentTimeMillis() + 10_000
            // until the tracker has sent ad_anr and then kept its time
            while ((anrs.isEmpty() || ValdeRiaStore(app).lastAnrTimestamp <= 0) && System.currentTimeMillis() < deadline) {
                Thread.sleep(200)
                ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
            }
        }

        val anr = anrs.first().data
        assertTrue(anr.getInt("thread_count") > 0)
        // kept for the facade's lastAnrTimeInterval (the Unity plugin's: how long ago the last ANR was; -1 before any)
        assertTrue(ValdeRiaStore(app).lastAnrTimestamp > 0)
    }

    /**
     * The ANR killer that the tracker runs in the foreground once the server's config turns it on (`ads.safety.anr_killer`,
     * watching at once: delay mode 0): a main thread that does not answer for its timeout ends the process (Robolectric
     * records the kill), the kill is counted for the day and the game's launcher screen starts again. Its own sandbox (a
     * fresh process): the tracker reads the config at a config broadcast, and the killer's watchdog stays in its process.
     */
    @Test
    @Sandbox(instrumentedPackages = ["standin", "app.anr"])
    fun aMainThreadStalledPastTheKillersTimeoutEndsTheProcessAndStartsTheGameAgain() {
        val app = RuntimeEnvironment.getApplication()
        withAdsFromStart("""{"safety": {"anr_killer": {"enabled": 1, "anr_block_timeout_ms": 3000, "force_kill_limit": 1,
            "app_restart": 1, "delay_mode": 0}}}""") { _, _ ->
            // config requests, one after the other, until the tracker has the killer's config
            val config = Config.requireValue() as ConfigRepository
            var request: Job? = null
            val deadline = System.currentTimeMillis() + 60_000
            while (ValdeRiaStore(app).lastAnrKillerConfig?.isEnabled != true && System.currentTimeMillis() < deadline) {
                if (request?.isCompleted != false) request = CoroutineScope(Dispatchers.IO).launch { runCatching { config.fetchConfig(false, true, null) } }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            while (request?.isCompleted == false && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // from here the main thread runs nothing while the clock moves on
            while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(200)
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            }
        }

        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals(1, ValdeRiaStore(app).anrKillDailyEvents)
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
