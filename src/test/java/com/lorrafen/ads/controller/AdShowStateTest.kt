package com.lorrafen.ads.controller

import android.app.Activity
import android.os.SystemClock
import app.ads.banner.BannerEventListener
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.impression.BaseAdInfo
import app.impression.StringImpressionId
import app.rewarded.RewardedEventListener
import app.session.Session
import app.session.SessionTracker
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import interstitial2.InterstitialEventListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.lorrafen.ads.controller.interstitial.CLICKED as I_CLICKED
import com.lorrafen.ads.controller.interstitial.CLOSED as I_CLOSED
import com.lorrafen.ads.controller.interstitial.DESTROYED as I_DESTROYED
import com.lorrafen.ads.controller.interstitial.PLAYING as I_PLAYING
import com.lorrafen.ads.controller.interstitial.SHOW_REQUESTED as I_SHOW_REQUESTED
import com.lorrafen.ads.controller.rewarded.CLOSED
import com.lorrafen.ads.controller.rewarded.COMPLETED
import com.lorrafen.ads.controller.rewarded.PLAYING

/** The show state rules of one interstitial and one rewarded ad. */
@RunWith(RobolectricTestRunner::class)
class AdShowStateTest {

    private val activity: Activity get() = Robolectric.buildActivity(Activity::class.java).get()

    private fun info(type: AdType, network: AdNetwork) = BaseAdInfo(
        type, StringImpressionId("imp"), 2.5, createdAt = 0L, timeout = 0L, network = network
    )

    private class Events : InterstitialEventListener, RewardedEventListener {
        val fixes = mutableListOf<String>()
        override fun onAdClicked(placement: String) = Unit
        override fun onAdShown(placement: String) = Unit
        override fun onViewFailed(placement: String) = Unit
        override fun onStateFix(mediatorName: String) { fixes += mediatorName }
        override fun onAdClosed(placement: String) = Unit
        override fun onRevenue(placement: String) = Unit
        override fun onAdExpired() = Unit
        override fun onForceCloseShown(placement: String) = Unit
        override fun onForceClose(placement: String) = Unit
        override fun onClick(placement: String) = Unit
        override fun onImpression(placement: String) = Unit
        override fun onClosed(placement: String) = Unit
        override fun onExpired() = Unit
        override fun onFinished(placement: String) = Unit
    }

    private class ActiveSession : SessionTracker {
        override val stateFlow: StateFlow<Int> = MutableStateFlow(101)
        override val sessionFlow = emptyFlow<Boolean>()
        override val lifecycleFlow = emptyFlow<Int>()
        override val isInForeground = true
        override val session: Session get() = throw UnsupportedOperationException()
    }

    @Test
    fun interstitialShowsOnceAndEndsAtClose() {
        val ad = object : InterstitialImpl(info(AdType.INTERSTITIAL, AdNetwork.Ogury), Events()) {}
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }

        assertFalse("a click before the ad plays", ad.transition(I_CLICKED))
        assertTrue(ad.show(activity, "level_end"))
        assertFalse("a second show while showing", ad.show(activity, "level_end"))
        assertTrue(ad.isShowing())
        assertTrue(ad.transition(I_PLAYING))
        assertTrue(ad.transition(I_CLICKED))
        assertTrue(ad.transition(I_CLOSED))
        assertFalse(ad.isShowing())
        assertFalse("nothing leaves CLOSED", ad.transition(I_PLAYING))
        ad.destroy()
        assertEquals(listOf(0, I_SHOW_REQUESTED, I_PLAYING, I_CLICKED, I_CLOSED, I_DESTROYED), states)
    }

    @Test
    fun rewardedCloseAfterTwelveSecondsWithoutCompletionCompletesFirst() {
        fun play(network: AdNetwork, seconds: Long): Pair<List<Int>, Events> {
            val events = Events()
            val ad = object : RewardedImpl(info(AdType.REWARDED, network), events, ActiveSession()) {}
            val states = mutableListOf<Int>()
            ad.show(activity, "second_chance")
            ad.transition(PLAYING)
            ad.getStateFlow().subscribe { states += it }
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + seconds * 1000)
            ad.transition(CLOSED)
            return states to events
        }

        val (long, longEvents) = play(AdNetwork.Ogury, 12)
        assertEquals(listOf(PLAYING, COMPLETED, CLOSED), long)
        assertEquals(listOf("COMPLETED"), longEvents.fixes)
        assertEquals(listOf(PLAYING, CLOSED), play(AdNetwork.Ogury, 11).first)
        assertEquals("AdMob reports its own completion", listOf(PLAYING, CLOSED), play(AdNetwork.AdMob, 12).first)
    }

    @Test
    fun bannerReportsOneImpressionAndEachClickAfterIt() {
        val reports = mutableListOf<String>()
        val tracker = object : BannerEventListener {
            override fun onImpression() { reports += "impression" }
            override fun onClick(issue: Int, clickTime: String?) { reports += "click" }
            override fun reportRevenue() { reports += "revenue" }
            override fun onMisclick(duration: Long) = Unit
        }
        val banner = object : AbstractBanner(info(AdType.BANNER, AdNetwork.Ogury), tracker) {
            override val adType = BidType.POST_BID
            override fun createBannerView() = null
            override fun show() = tryTransition(1)
        }

        assertFalse("no click before the banner shows", banner.tryTransition(2))
        assertTrue(banner.show())
        assertFalse("shown once", banner.show())
        assertTrue(banner.tryTransition(2))
        assertTrue(banner.tryTransition(2))
        banner.destroy()
        assertFalse(banner.tryTransition(2))
        assertEquals(listOf("impression", "revenue", "click", "click"), reports)
    }
}
