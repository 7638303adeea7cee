package com.lorrafen.ads

import android.app.Activity
import android.app.ActivityManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import ads.config5.AdsConfigManager
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.session.SessionTrackerImpl
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import identification.Identification
import config.Config
import config.ConfigRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.time.Duration
import network2.ConnectionManager
import networkstate.NetworkState
import standin.ConfigServer
import lifecycle.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock

/** The program's start (MainGame -> Modules -> ads.AdsModule) makes the ads facade and joins the game's ads API to it. */
@RunWith(RobolectricTestRunner::class)
class AdsFacadeTest {

    private val facade get() = AdsManager.value as AdsManager

    /** The facade's analytics starts with the app's first session (its first activity). */
    private fun awaitAnalytics() {
        // the process's activity tracker follows this test's Application
        val app = RuntimeEnvironment.getApplication()
        val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        Robolectric.buildActivity(Activity::class.java).setup()
        val deadline = System.currentTimeMillis() + 10_000
        while (facade.analyticsInitState != 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("ads init state ${facade.adsInitState}", 2, facade.analyticsInitState)
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun theFacadeStartsItsAnalyticsAndFollowsTheGamesScreens() {
        awaitAnalytics()
        ads.AdsManager.getInstance().handleNewScreen("game_play")
        assertEquals("game_play", LifecycleImpl.FACTORY.requireValue().lifecycleEvents.getScreenName())
        // the device's memory, as the system reports it
        val activityManager = facade.application.getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 300_000_000; totalMem = 2_000_000_000 })
        assertEquals(300_000_000L, facade.getFreeMemory())
        assertEquals(2_000_000_000L, facade.getTotalMemory())
    }

    @Test
    fun theServersAdsConfigReachesTheFacadeAndStartsTheAds() {
        // interstitials through MAX at the start of a level; rewarded and banner off
        val server = ConfigServer(
            """{"ads": {"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}},
                "rewarded": {"enabled": 0}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}}}}"""
        )
        System.setProperty("config.server.url", server.url)
        val consentPassed = (ConsentManager.get() as ConsentManager2).settings.getInitialCheckPassed()
        val wasPassed = consentPassed.get()
        try {
            val app = RuntimeEnvironment.getApplication()
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
            val adInfo = Identification::class.java.getDeclaredField("adInfoState").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (adInfo.get(Identification.requireValue()) as CompletableDeferred<AdvertisingIdClient.Info>)
                .complete(AdvertisingIdClient.Info("ad-id", false))
            Identification.requireValue().setLocalIdEnabled(false)
            Identification.requireValue().setFirebaseIdEnabled(false)
            // the ads module's start again (an earlier test's start made the process's facade)
            AdsConfigManager.value = null
            AdsManager.value = null
            AdsManager.creator = ::AdsManager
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
            assertEquals(2, facade.adsInitState)
            assertEquals(Triple(false, true, false), runBlocking { withTimeout(5_000) { facade.adsAvailability().first() } })
            val config = runBlocking { AdsConfigManager.getInstance().valueSupplier()() }
            assertEquals("inter-unit", config.maxConfig.interstitialConfig.adUnitId)
        } finally {
            consentPassed.set(wasPassed)
            server.stop()
            System.clearProperty("config.server.url")
        }
    }

    @After
    fun adsBack() {
        ads.AdsManager.getInstance().setAdFree(false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun removeAdsIsKeptForTheNextStartAndNoAdIsShown() {
        ads.AdsManager.getInstance().setAdFree(true)
        shadowOf(Looper.getMainLooper()).idle()
        // read by the facade's next init: ads stay off
        assertTrue(facade.preferences.prefs.getBoolean("disable_ads_purchased", false).get())
        assertFalse(facade.showInterstitial("start_level"))
        assertFalse(ads.AdsManager.getInstance().showRewarded("rewarded_gameover", 1))
    }
}
