package com.lorrafen.ads

import android.app.Activity
import android.app.ActivityManager
import android.os.Looper
import app.session.SessionTrackerImpl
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
