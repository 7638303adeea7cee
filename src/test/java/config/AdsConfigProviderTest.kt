package config

import ads.config5.AdsConfigManager
import android.app.Activity
import android.app.ActivityManager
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The ads config from the program's start (ads.AdsModule makes the ads config manager over the program's
 * config, then the facade): the server's `ads` section reaches the facade, whose start then turns the ads on.
 * (Runs after the com.lorrafen.* tests: it lets the process's consent and session go on.)
 */
@RunWith(RobolectricTestRunner::class)
class AdsConfigProviderTest {

    private val facade get() = AdsManager.value as AdsManager

    /** The facade's analytics starts with the app's first session (its first activity). */
    private fun awaitAnalytics() {
        val app = RuntimeEnvironment.getApplication()
        val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { facade.analyticsInitState == 2 })
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(100)
        }
        return false
    }

    /**
     * The ads module's start again over a config server with interstitials through MAX at the start of a
     * level (rewarded and banner off, the revenue sent every 3 impressions); [check] once the facade's init ended.
     */
    private fun startWithServersConfig(check: () -> Unit) {
        val server = ConfigServer(
            """{"ads": {"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}},
                "rewarded": {"enabled": 0}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}},
                "analytics_events": {"imp_value_count": 3}}}"""
        )
        System.setProperty("config.server.url", server.url)
        val consentPassed = (ConsentManager.get() as ConsentManager2).settings.getInitialCheckPassed()
        val wasPassed = consentPassed.get()
        // the process's ads module, made by an earlier test's start
        val previous = Triple(AdsConfigManager.value, com.lorrafen.ads.AdsManager.value, ads.AdsModule.value)
        try {
            val app = RuntimeEnvironment.getApplication()
            onlineWithAdId(app)
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
            Identification.requireValue().setLocalIdEnabled(false)
            Identification.requireValue().setFirebaseIdEnabled(false)
            // the config's session source follows this test's Application too
            Sessions.value?.activityTracker?.let {
                app.unregisterActivityLifecycleCallbacks(it)
                app.registerActivityLifecycleCallbacks(it)
            }
            // the ads module's start again (an earlier test's start made the process's facade)
            AdsConfigManager.value = null
            com.lorrafen.ads.AdsManager.value = null
            com.lorrafen.ads.AdsManager.creator = { com.lorrafen.ads.AdsManager(it) }
            ads.AdsModule.value = null
            ads.AdsModule.creator = { ads.AdsModule(it) }
            ads.AdsModule.getOrCreate(app)
            // a returning player: the consent flow was passed at an earlier start
            consentPassed.set(true)
            // the player opens a screen (the session runs) and the config is asked for
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            awaitAnalytics()
            CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
            assertTrue(waitFor { server.requests.isNotEmpty() })
            assertTrue(waitFor { facade.initialization().isCompleted })
            check()
        } finally {
            consentPassed.set(wasPassed)
            AdsConfigManager.value = previous.first
            com.lorrafen.ads.AdsManager.value = previous.second
            ads.AdsModule.value = previous.third
            server.stop()
            System.clearProperty("config.server.url")
        }
    }

    @Test
    fun theServersAdsConfigReachesTheFacadeAndStartsTheAds() = startWithServersConfig {
        assertEquals(2, facade.adsInitState)
        assertEquals(Triple(false, true, false), runBlocking { withTimeout(5_000) { facade.adsAvailability().first() } })
        val config = runBlocking { AdsConfigManager.getInstance().valueSupplier()() }
        assertEquals("inter-unit", config.maxConfig.interstitialConfig.adUnitId)
        // the n-impression revenue tracker counts by the server's number
        assertEquals(3, ValdeRiaStore(RuntimeEnvironment.getApplication()).nImpressionConfigCount)
    }

    @Test
    fun removeAdsBoughtAtAnEarlierStartKeepsTheAdsOff() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.ADS_IN_APP", 0)
            .edit().putBoolean("disable_ads_purchased", true).commit()
        startWithServersConfig {
            assertEquals(1, facade.adsInitState)
            assertFalse(facade.showInterstitial("start_level"))
        }
    }
}
