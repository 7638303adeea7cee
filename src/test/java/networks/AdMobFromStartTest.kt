package networks

import adinit.NetworksInitTracker
import analytics.Analytics
import analytics.EventConsumer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import com.lorrafen.ads.BannerPosition
import com.lorrafen.analytics.event.Event
import com.lorrafen.sudoku.android.R
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.facade
import testing.idleUntil
import testing.withAdsFromStart

/**
 * AdMob from the program's start: the server's ads config lists AdMob in the interstitial's pre-bid with its
 * ad unit for a price (`networks.admob`); the facade's start initializes AdMob over the Google Mobile Ads
 * stand-in, and the pre-bid auction asks AdMob's loader, which fills at its unit's price; its native banner
 * (`native_banner_ad_unit_ids`) fills the banner's post-bid and is shown in the screen's slot.
 * Its own sandbox (as a new process): the init reports go to the analytics hub the process had at its first report.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin", "app.admob"])
class AdMobFromStartTest {

    private val config = """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"},
            "prebid": {"enabled": 1, "min_price": 0.1, "networks": ["admob"]}},
        "rewarded": {"enabled": 0}, "analytics_events": {"init_stat": ["admob"]},
        "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}},
            "admob": {"prebid": {"inter_ad_unit_ids": {"0.5": "ca-app-pub-1/inter"}}}}}"""

    private fun waitFor(condition: () -> Boolean) = idleUntil(step = Duration.ofMillis(100), condition = condition)

    @After
    fun reportNoNetworksAfter() {
        NetworksInitTracker.enabledNetworks = emptySet()
    }

    /** The analytics events from now on (the hub replays older ones to a new consumer: they are left out by their number). */
    private fun eventsFromNow(): List<Event> {
        val hub = Analytics.getInstance()
        val last = (Analytics::class.java.getDeclaredField("sequenceNumber").apply { isAccessible = true }.get(hub) as AtomicInteger).get()
        val events = CopyOnWriteArrayList<Event>()
        hub.registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.data.getInt("seq_num") > last) events += event
            }
        })
        return events
    }

    private fun views(parent: View): List<View> =
        listOf(parent) + ((parent as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun adMobOnInTheConfigStartsAndBidsInTheInterstitialPreBid() {
        val events = eventsFromNow()
        withAdsFromStart(config) { _, _ ->
            facade.setAdsDisabled(false)
            assertTrue(waitFor {
                events.any { it.name == "ad_adnetwork_init" && it.data.getString("networkName") == "admob" && it.data.getInt("success") == 1 }
            })
            fun auction() = events.firstOrNull { it.name == "ad_attempt_prebid" }?.data?.getString("auction")
            assertTrue(waitFor { auction() != null })
            val bid = JSONObject(auction()!!).getJSONArray("bids").getJSONObject(0)
            // its unit loads and bids at the unit's price (the stand-in's answer names the AdMob network's own adapter)
            assertEquals("admob", bid.getString("network"))
            assertTrue(bid.getBoolean("is_completed"))
            assertEquals(0.5, bid.getDouble("cpm"), 1e-9)
        }
    }

    @Test
    fun adMobsNativeBannerFillsTheBannersPostBidAndIsShownInTheScreensSlot() {
        val events = eventsFromNow()
        // the banner loads once its mediator (MAX) has started: its banner unit gets no fill here
        withAdsFromStart("""{"banner": {"placements": ["main"], "mediator": {"network": "applovinmax"},
                "postbid": {"enabled": 1, "networks": ["admob_native"]}},
            "networks": {"max": {"mediator": {"banner_ad_unit_id": " "}},
                "admob": {"postbid": {"native_banner_ad_unit_ids": {"0.5": "ca-app-pub-1/native"}, "native_template": "large"}}}}""") { _, screen ->
            facade.enableBanner()
            facade.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
            assertTrue(waitFor { events.any { it.name == "ad_banner_impression" } })
            // the large template with the native ad's assets (the stand-in's headline is its ad unit)
            val ad = views(screen.findViewById(android.R.id.content)).filterIsInstance<NativeAdView>().single()
            assertEquals("ca-app-pub-1/native", ad.findViewById<TextView>(R.id.easy_template_primary).text.toString())
            assertTrue(ad.mediaView != null && ad.visibility == View.VISIBLE)
        }
    }
}
