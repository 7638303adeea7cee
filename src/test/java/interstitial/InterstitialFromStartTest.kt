package interstitial

import ads.config5.AdsConfigManager
import android.app.Activity
import android.os.Looper
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.session.SessionTrackerImpl
import app.valderia.ValdeRiaStore
import com.lorrafen.ads.AdsManager
import config.Config
import config.ConfigRepository
import identification.Identification
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import sessions.Sessions
import standin.ConfigServer
import testing.onlineWithAdId

/**
 * An interstitial from the program's start: the server's ads config turns the interstitial on
 * through MAX, the facade's start makes its controller, the load cycle loads through the MAX
 * stand-in, and the game's show at the start of a level shows it.
 * (In this package so that it runs after the com.lorrafen.* tests: it lets consent and a session go on.)
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialFromStartTest {

    private val facade get() = AdsManager.value as AdsManager

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun anInterstitialAtALevelStartLoadsThroughMaxAndShows() {
        val server = ConfigServer(
            """{"ads": {"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}},
                "rewarded": {"enabled": 0}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}}}}"""
        )
        System.setProperty("config.server.url", server.url)
        val consentPassed = (ConsentManager.get() as ConsentManager2).settings.getInitialCheckPassed()
        val wasPassed = consentPassed.get()
        val previous = Triple(AdsConfigManager.value, AdsManager.value, ads.AdsModule.value)
        try {
            val app = RuntimeEnvironment.getApplication()
            onlineWithAdId(app)
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
            Identification.requireValue().setLocalIdEnabled(false)
            Identification.requireValue().setFirebaseIdEnabled(false)
            Sessions.value?.activityTracker?.let {
                app.unregisterActivityLifecycleCallbacks(it)
                app.registerActivityLifecycleCallbacks(it)
            }
            val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
            app.unregisterActivityLifecycleCallbacks(activities)
            app.registerActivityLifecycleCallbacks(activities)
            // the program's start: the ads module and its facade (an earlier test's start made the process's one)
            AdsConfigManager.value = null
            AdsManager.value = null
            AdsManager.creator = { AdsManager(it) }
            ads.AdsModule.value = null
            ads.AdsModule.creator = { ads.AdsModule(it) }
            ads.AdsModule.getOrCreate(app)
            // a returning player who passed the consent flow; the player opens the game
            consentPassed.set(true)
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            val game = Robolectric.buildActivity(Activity::class.java).setup()
            CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
            assertTrue(waitFor { facade.initialization().isCompleted })
            assertEquals(2, facade.adsInitState)
            // the game turns its ads on (no "remove ads" bought); the cycle loads through MAX
            facade.setAdsDisabled(false)
            assertTrue("loaded through the MAX stand-in", waitFor { facade.isInterstitialReady("start_level") })
            // the player starts a level: the interstitial is shown (the MAX ad reports its impression)
            val impressions = ValdeRiaStore(app).interstitialImpressionCount
            assertTrue(facade.showInterstitial("start_level"))
            assertTrue(waitFor { ValdeRiaStore(app).interstitialImpressionCount == impressions + 1 })
            assertTrue(game.get().isFinishing.not())
        } finally {
            consentPassed.set(wasPassed)
            AdsConfigManager.value = previous.first
            AdsManager.value = previous.second
            ads.AdsModule.value = previous.third
            server.stop()
            System.clearProperty("config.server.url")
        }
    }
}
