package config

import adinit.NetworksInitTracker
import analytics.Analytics
import analytics.EventConsumer
import com.lorrafen.analytics.event.Event
import android.view.View
import android.widget.FrameLayout
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BannerPosition
import com.applovin.mediation.ads.MaxAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import testing.facade
import testing.idleUntil
import testing.withAdsFromStart

/**
 * The banner from the program's start: the server's config turns banners on through LevelPlay's
 * mediation (stand-in SDK), and the facade's banner attach puts a LevelPlay banner into the
 * screen's slot. (Runs after the com.lorrafen.* tests: it lets the process's consent and session
 * go on.)
 */
@RunWith(RobolectricTestRunner::class)
class BannerFromStartTest {

    private val sent = mutableListOf<Event>()

    init {
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name.startsWith("ad_banner")) synchronized(sent) { sent += event }
            }
        })
    }

    private fun waitFor(condition: () -> Boolean) = idleUntil(condition = condition)

    private fun views(parent: View): List<View> =
        listOf(parent) + ((parent as? FrameLayout)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theFacadesBannerAttachShowsALevelPlayBannerInTheScreensSlot() = withAdsFromStart(
        """{"banner": {"placements": ["main"], "mediator": {"network": "melvelix"}},
            "networks": {"melvelix": {"app_key": "lp-key", "mediator": {"banner_ad_unit": "lp-banner"}}}}"""
    ) { _, screen ->
        assertEquals(2, facade.adsInitState)
        assertTrue("LevelPlay starts", waitFor { NetworksInitTracker.isInitialized(AdNetwork.MelveLix) })

        // the game enables its banner and attaches it at the bottom of its screen (the hub hands a new
        // consumer its recent events too: only the events from here on count)
        synchronized(sent) { sent.clear() }
        facade.enableBanner()
        facade.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
        val content = screen.findViewById<FrameLayout>(android.R.id.content)
        assertTrue("a LevelPlay banner is shown: its impression goes out", waitFor {
            synchronized(sent) { sent.any { it.name == "ad_banner_impression" } }
        })
        assertTrue("in the screen's slot", views(content).any { it is LevelPlayBannerAdView && it.visibility == View.VISIBLE })
        assertTrue(facade.getBannerHeight() > 0)
    }

    /** The proxy's other mediator: with MAX named, a MAX banner goes into the screen's slot. */
    @Test
    fun withMaxAsTheMediatorAMaxBannerIsShownInTheScreensSlot() = withAdsFromStart(
        """{"banner": {"placements": ["main"], "mediator": {"network": "applovinmax"}},
            "networks": {"max": {"mediator": {"banner_ad_unit_id": "max-b"}}}}"""
    ) { _, screen ->
        synchronized(sent) { sent.clear() }
        facade.enableBanner()
        facade.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
        assertTrue(waitFor { synchronized(sent) { sent.any { it.name == "ad_banner_impression" } } })
        assertTrue(views(screen.findViewById(android.R.id.content)).any { it is MaxAdView && it.visibility == View.VISIBLE })
    }

    /**
     * A LevelPlay banner that gets no fill (a blank ad unit) is asked for again (the retry delay's own rule is
     * BannerControllerTest's).
     */
    @Test
    fun aBannerWithoutFillIsAskedForAgainAfterItsRetryDelay() = withAdsFromStart(
        """{"banner": {"placements": ["main"], "mediator": {"network": "melvelix"}, "retry_strategy": [2]},
            "networks": {"melvelix": {"app_key": "lp-key", "mediator": {"banner_ad_unit": " "}}}}"""
    ) { _, _ ->
        assertTrue("LevelPlay starts", waitFor { NetworksInitTracker.isInitialized(AdNetwork.MelveLix) })
        synchronized(sent) { sent.clear() }
        facade.enableBanner()
        facade.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
        // earlier tests' banners may still be asking: only the failures of this banner's impression count
        fun failures() = synchronized(sent) {
            val ours = sent.filter { it.name == "ad_banner_request" && "${it.data.get("attempts_count")}" == "1" }
                .map { it.data.getString("impression_id") }
            sent.count { it.name == "ad_banner_failed" && it.data.getString("impression_id") in ours }
        }
        assertTrue("the first request fails", waitFor { failures() >= 1 })
        // the retry comes once its delay (2 s) has passed
        idleUntil(step = Duration.ofMillis(100)) { failures() >= 2 }
        assertTrue("asked again", failures() >= 2)
    }
}
