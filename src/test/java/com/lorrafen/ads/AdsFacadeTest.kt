package com.lorrafen.ads

import android.os.Looper
import lifecycle.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The program's start (MainGame -> Modules -> ads.AdsModule) makes the ads facade and joins the game's ads API to it. */
@RunWith(RobolectricTestRunner::class)
class AdsFacadeTest {

    private val facade get() = AdsManager.value as AdsManager

    private fun awaitAnalytics() {
        val deadline = System.currentTimeMillis() + 10_000
        while (facade.analyticsInitState != 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(2, facade.analyticsInitState)
    }

    @Test
    fun theFacadeStartsItsAnalyticsAndFollowsTheGamesScreens() {
        awaitAnalytics()
        ads.AdsManager.getInstance().handleNewScreen("game_play")
        assertEquals("game_play", LifecycleImpl.FACTORY.requireValue().lifecycleEvents.getScreenName())
        assertTrue(facade.getFreeMemory() in 1..facade.getTotalMemory())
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
