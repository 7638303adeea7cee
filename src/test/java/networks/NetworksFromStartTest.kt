package networks

import adinit.NetworksInitTracker
import analytics.Analytics
import analytics.EventConsumer
import android.os.Looper
import app.valderia.ValdeRiaStore
import com.lorrafen.analytics.event.Event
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as Sandbox
import testing.facade
import testing.withAdsFromStart

/**
 * The ad networks from the program's start: the server's ads config lists each network in the
 * interstitial's and the rewarded pre-bid with its ad units at their own prices; the facade's start makes and
 * starts each network's wrapper over its SDK stand-in (init reported for the config's init_stat networks), and
 * each pre-bid auction asks every network's loader, each filling at its unit's price; the best wins.
 * Its own sandbox (a new process, shared with no other test): the init reports go to the analytics hub the
 * process had at its first report, which an earlier test's hub may have been, and an earlier start's facade
 * still runs its own auctions.
 */
@RunWith(RobolectricTestRunner::class)
@Sandbox(instrumentedPackages = ["standin", "networks"])
class NetworksFromStartTest {

    /** Each network's unit price (BidMachine, without units, bids the pre-bid's floor). */
    private val prices = linkedMapOf("bidmachine" to 0.1, "ironsource" to 0.6, "google_admanager" to 0.7,
        "inmobi" to 0.8, "dt_exchange" to 0.9, "ogury" to 1.1, "pangle" to 1.2, "verve" to 1.3)

    /** The rewarded units' prices (HyBid has none; AppLovin's MAX pre-bid unit, as BidMachine, bids the floor). */
    private val rewarded = linkedMapOf("bidmachine" to 0.1, "applovin" to 0.1, "ironsource" to 0.6, "google_admanager" to 0.7,
        "inmobi" to 0.8, "dt_exchange" to 0.9, "pangle" to 1.2, "ogury" to 1.4)

    private val config = """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}, "wait_mediator": 0,
            "prebid": {"enabled": 1, "min_price": 0.1, "networks": [${prices.keys.joinToString { "\"$it\"" }}]}},
        "rewarded": {"placements": ["rewarded_gameover"],
            "prebid": {"enabled": 1, "min_price": 0.1, "networks": [${rewarded.keys.joinToString { "\"$it\"" }}]}},
        "analytics_events": {"init_stat": [${prices.keys.joinToString { "\"$it\"" }}]},
        "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}, "prebid": {"rewarded_ad_unit": "max-rw"}},
            "melvelix": {"app_key": "lp-key"},
            "pangle": {"id": "pangle-app", "prebid": {"inter_placement_ids": {"1.2": "pg-inter"}, "rewarded_placement_ids": {"1.2": "pg-rw"}}},
            "ironsource": {"prebid": {"inter_instance_ids": {"0.6": "is-inter"}, "rewarded_instance_ids": {"0.6": "is-rw"}}},
            "google_ad_manager": {"prebid": {"inter_ad_unit_ids": {"0.7": "/gam/inter"}, "rewarded_ad_unit_ids": {"0.7": "/gam/rw"}}},
            "inmobi": {"id": "im-account", "prebid": {"inter_placements": {"0.8": "1001"}, "rewarded_placements": {"0.8": "1002"}}},
            "miterix": {"id": "fyber-app", "prebid": {"inter_spots": {"0.9": "spot-i"}, "rewarded_spots": {"0.9": "spot-r"}}},
            "ogury": {"id": "og-asset", "prebid": {"inter_ad_units_ids": {"1.1": "og-inter"}, "rewarded_ad_units_ids": {"1.4": "og-rw"}}},
            "pubnative": {"id": "hybid-token", "prebid": {"inter_zone_ids": {"1.3": "zone-i"}}}}}"""

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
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

    /**
     * The bids (network to its attempt) of the first [adType] pre-bid auction that asked every one of [networks]
     * (a facade of an earlier start may still run its own auctions over the new config).
     */
    private fun List<Event>.auction(adType: String, networks: Set<String>): Map<String, JSONObject>? =
        filter { it.name == "ad_attempt_prebid" && it.data.getString("ad_type") == adType }.map { event ->
            JSONObject(event.data.getString("auction")!!).getJSONArray("bids").let { bids ->
                (0 until bids.length()).map { bids.getJSONObject(it) }.associateBy { it.getString("network") }
            }
        }.firstOrNull { it.keys == networks }

    @After
    fun reportNoNetworksAfter() {
        NetworksInitTracker.enabledNetworks = emptySet()
    }

    @Test
    fun eachNetworkStartsAndBidsInThePreBids() {
        val events = eventsFromNow()
        withAdsFromStart(config) { _, screen ->
            val app = screen.application
            facade.setAdsDisabled(false)
            fun inits() = events.filter { it.name == "ad_adnetwork_init" && it.data.getInt("success") == 1 }
                .map { it.data.getString("networkName") }.toSet()
            assertTrue("inits: ${inits()}", waitFor { inits() == prices.keys })
            // each network's loader is asked and loads its unit at the unit's price (BidMachine bids the floor)
            val names = prices.keys.map { "${it}_prebid" }.toSet()
            assertTrue(waitFor { events.auction("INTERSTITIAL", names) != null })
            val bids = events.auction("INTERSTITIAL", names)!!
            assertTrue(bids.values.all { it.getBoolean("is_completed") })
            assertEquals(prices.mapKeys { "${it.key}_prebid" }, bids.mapValues { it.value.getDouble("cpm") })
            // the best price wins, the others lost the auction
            assertEquals(setOf("verve_prebid"), bids.filterValues { it.getBoolean("is_successful") }.keys)
            assertEquals(setOf("ISSUE_LOW_BID"), bids.values.filter { !it.getBoolean("is_successful") }.map { it.getString("issue") }.toSet())
            // the rewarded pre-bid the same way (AppLovin's bid is reported under its network)
            val rewardedNames = rewarded.keys.map { if (it == "applovin") it else "${it}_prebid" }.toSet()
            assertTrue(waitFor { events.auction("REWARDED", rewardedNames) != null })
            val rewardedBids = events.auction("REWARDED", rewardedNames)!!
            assertEquals(rewarded.mapKeys { if (it.key == "applovin") it.key else "${it.key}_prebid" }, rewardedBids.mapValues { it.value.getDouble("cpm") })
            assertEquals(setOf("ogury_prebid"), rewardedBids.filterValues { it.getBoolean("is_successful") }.keys)
            // it beats the mediator's ad (1 USD): it is shown and its revenue reported
            assertTrue(waitFor { facade.isInterstitialReady("start_level") })
            val store = ValdeRiaStore(app)
            val impressions = store.interstitialImpressionCount
            store.interstitialWasShownFlow().set(true)
            assertTrue(facade.showInterstitial("start_level"))
            assertTrue(waitFor { store.interstitialImpressionCount == impressions + 1 })
            assertTrue(waitFor { events.any { it.name == "ad_impression" } })
            assertEquals(0.0013, events.first { it.name == "ad_impression" }.data.getDouble("value"), 1e-9)
        }
    }
}
