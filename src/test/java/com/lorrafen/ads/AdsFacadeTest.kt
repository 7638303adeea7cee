package com.lorrafen.ads

import android.app.Activity
import android.app.ActivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import analytics.EventConsumer
import app.session.SessionTrackerImpl
import com.lorrafen.analytics.event.Event
import com.lorrafen.rate.ui.RateActivity
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.shadows.ShadowSystemClock
import testing.idleUntil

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

    private fun waitFor(condition: () -> Boolean): Boolean = idleUntil(condition = condition)

    @Test
    fun theFacadeStartsItsAnalyticsAndFollowsTheGamesScreens() {
        awaitAnalytics()
        val screenTimes = CopyOnWriteArrayList<Event>()
        // the analytics hub the facade was given at its start
        facade.dependencies.analytics.registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_screen_time" && event.data.getString("screen") == "daily_challenges") screenTimes += event
            }
        })
        val game = ads.AdsManager.getInstance()
        game.handleNewScreen("daily_challenges")
        assertTrue(waitFor { LifecycleImpl.FACTORY.requireValue().lifecycleEvents.getScreenName() == "daily_challenges" })
        // 5 s on that screen, then the game: the time spent is reported
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        game.handleNewScreen("game_play")
        assertTrue(waitFor { LifecycleImpl.FACTORY.requireValue().lifecycleEvents.getScreenName() == "game_play" && screenTimes.isNotEmpty() })
        assertEquals("5", screenTimes.single().data.getString("time_1s"))
        // the device's memory, as the system reports it
        val activityManager = facade.application.getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 300_000_000; totalMem = 2_000_000_000 })
        assertEquals(300_000_000L, facade.getFreeMemory())
        assertEquals(2_000_000_000L, facade.getTotalMemory())
    }

    @Test
    fun anAdScreenLeftOpenIsClosedWhenTheSessionEnds() {
        awaitAnalytics()
        val rate = Robolectric.buildActivity(RateActivity::class.java).setup()
        assertFalse(rate.get().isFinishing)
        // the player stayed away: the session timed out
        (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).setState(104)
        assertTrue(waitFor { rate.get().isFinishing })
    }

    @Test
    fun aScreenshotTakenWhileTheGameIsInFrontIsReported() {
        awaitAnalytics()
        val app = RuntimeEnvironment.getApplication()
        val processFacade = AdsManager.value
        val shots = CopyOnWriteArrayList<Event>()
        try {
            // the facade as the start makes it, over this test's application
            AdsManager.value = null
            AdsManager.creator = { AdsManager(it) }
            val started = AdsManager.getOrCreate(app) as AdsManager
            assertTrue(waitFor { started.analyticsInitState == 2 })
            started.dependencies.analytics.registerConsumer(object : EventConsumer {
                override fun track(event: Event) {
                    if (event.name == "ad_screenshot_taken") shots += event
                }
            })
            var image = 0
            // a new image in the gallery (the screenshot) once the tracker watches it
            assertTrue(waitFor {
                app.contentResolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${++image}"), null)
                shots.isNotEmpty()
            })
        } finally {
            AdsManager.value = processFacade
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
