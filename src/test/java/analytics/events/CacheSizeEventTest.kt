package analytics.events

import analytics.Analytics
import analytics.EventConsumer
import app.session.SessionTrackerImpl
import android.app.Activity
import com.lorrafen.analytics.event.Event
import com.lorrafen.sudoku.PlayServicesShadows
import identification.Identification
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.ConfigServer
import java.io.File
import java.time.Duration
import testing.onlineWithAdId
import testing.settle

/**
 * The modules' start runs the cache size report (AnalyticsEventsManager) on the remote config's
 * cache_size_event. Its own sandbox: a fresh process whose start made the manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadows.Availability::class])
class CacheSizeEventTest {

    @Test
    fun theServersCacheSizeConfigReportsTheCacheSizeEveryNthSession() {
        val app = RuntimeEnvironment.getApplication()
        // every 5th session from 0 MB; the next session is the device's 5th
        val server = ConfigServer("""{"analytics": {"cache_size_event": {"enabled": 1, "threshold_mb": 0, "interval": 5}}}""")
        System.setProperty("config.server.url", server.url)
        try {
            onlineWithAdId(app)
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
            Identification.requireValue().setLocalIdEnabled(false)
            Identification.requireValue().setFirebaseIdEnabled(false)
            app.getSharedPreferences("KVJ5VpNVXuKEA2pL", 0).edit().putInt("wemkePJ82HMtV4dE", 4).commit()
            File(app.cacheDir, "level.bin").writeBytes(ByteArray(4096))
            val sizes = mutableListOf<Long>()
            Analytics.getInstance().registerConsumer(object : EventConsumer {
                override fun track(event: Event) {
                    if (event.name == "ad_cache_size") synchronized(sizes) { sizes += event.data.getLong("cache_size") }
                }
            })

            // The player opens a screen: the session starts, the config is asked for and arrives.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            Robolectric.buildActivity(Activity::class.java).setup()
            assertTrue(waitFor { server.requests.isNotEmpty() })
            // Below 1500 MB the start's own config sends nothing; the server's 0 MB does, at the
            // start of the device's next 5th session (its 10th) once the config has reached the tracker.
            assertTrue(synchronized(sizes) { sizes.isEmpty() })
            val sessions = LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl
            assertTrue(waitFor {
                app.getSharedPreferences("KVJ5VpNVXuKEA2pL", 0).edit().putInt("wemkePJ82HMtV4dE", 9).commit()
                sessions.setState(104) // the player stayed away: the session timed out
                Robolectric.buildActivity(Activity::class.java).setup()
                synchronized(sizes) { sizes.isNotEmpty() }
            })
            assertTrue(sizes.first() >= 4096)
        } finally {
            server.stop()
            System.clearProperty("config.server.url")
        }
    }

    /** Idles the main looper until [condition] holds, on a wall-clock deadline. */
    private fun waitFor(condition: () -> Boolean) = settle(condition)
}
