package networks

import adinit.NetworksInitTracker
import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.interstitial.InterstitialControllerImpl
import app.valderia.ValdeRiaStore
import com.amazon.device.ads.DTBAdView
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BannerPosition
import com.lorrafen.analytics.event.Event
import config.Config
import config.ConfigRepository
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as Sandbox
import testing.facade
import testing.idleUntil
import testing.withAdsFromStart

/**
 * The ad networks from the program's start: the server's ads config lists each network in the
 * interstitial's pre-bid with its ad unit at its own price; the facade's start makes and starts each
 * network's wrapper over its SDK stand-in (init reported for the config's init_stat networks), and the
 * interstitial's pre-bid auction asks every network's loader, each filling at its unit's price.
 * Its own sandbox (as a new process): the init reports go to the analytics hub the process had at its first
 * report, which an earlier test's hub may have been.
 */
@RunWith(RobolectricTestRunner::class)
@Sandbox(instrumentedPackages = ["standin"])
class NetworksFromStartTest {

    /** Each network's unit price (BidMachine, without units, bids the pre-bid's floor). */
    private val prices = linkedMapOf("bidmachine" to 0.1, "ironsource" to 0.6, "google_admanager" to 0.7,
        "inmobi" to 0.8, "dt_exchange" to 0.9, "ogury" to 1.1, "pangle" to 1.2, "verve" to 1.3)

    /** The networks whose init the config asks to report: these, AppLovin's MAX (the mediator) and Amazon APS (banner post-bid). */
    private val inits = prices.keys + "applovin" + "amazonhb"

    private val config = """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"},
            "prebid": {"enabled": 1, "min_price": 0.1, "networks": [${prices.keys.joinToString { "\"$it\"" }}]}},
        "rewarded": {"enabled": 0}, "banner": {"enabled": 0, "postbid": {"enabled": 1, "networks": ["amazonhb"]}},
        "analytics_events": {"init_stat": [${inits.joinToString { "\"$it\"" }}]},
        "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}, "amazon": {"id": "aps-app", "postbid": {"banner_slot_uuid": "aps-b"}}, "melvelix": {"app_key": "lp-key"}, "pangle": {"id": "pangle-app", "prebid": {"inter_placement_ids": {"1.2": "pg-inter"}}},
            "ironsource": {"prebid": {"inter_instance_ids": {"0.6": "is-inter"}}},
            "google_ad_manager": {"prebid": {"inter_ad_unit_ids": {"0.7": "/gam/inter"}}},
            "inmobi": {"id": "im-account", "prebid": {"inter_placements": {"0.8": "1001"}}}, "miterix": {"id": "fyber-app", "prebid": {"inter_spots": {"0.9": "spot-i"}}},
            "ogury": {"id": "og-asset", "prebid": {"inter_ad_units_ids": {"1.1": "og-inter"}}}, "pubnative": {"id": "hybid-token", "prebid": {"inter_zone_ids": {"1.3": "zone-i"}}}}}"""

    private fun waitFor(condition: () -> Boolean) = idleUntil(step = Duration.ofMillis(100), condition = condition)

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

    @After
    fun reportNoNetworksAfter() {
        NetworksInitTracker.enabledNetworks = emptySet()
    }

    @Test
    fun eachNetworkStartsAndBidsInTheInterstitialPreBid() {
        val events = eventsFromNow()
        withAdsFromStart(config) { _, screen ->
            val app = screen.application
            facade.setAdsDisabled(false)
            fun reported() = events.filter { it.name == "ad_adnetwork_init" && it.data.getInt("success") == 1 }
                .map { it.data.getString("networkName") }.toSet()
            assertTrue("inits: ${reported()}", waitFor { reported() == inits })
            fun auction() = events.firstOrNull { it.name == "ad_attempt_prebid" }?.data?.getString("auction")
            assertTrue(waitFor { auction() != null })
            val bids = JSONObject(auction()!!).getJSONArray("bids").let { bids -> (0 until bids.length()).map { bids.getJSONObject(it) } }
            // each network's loader is asked and loads its unit at the unit's price (BidMachine bids the floor)
            assertTrue(bids.all { it.getBoolean("is_completed") })
            assertEquals(prices.mapKeys { "${it.key}_prebid" },
                bids.associate { it.getString("network") to it.getDouble("cpm") })
            // the best price wins, the others lost the auction
            assertEquals(listOf("verve_prebid"), bids.filter { it.getBoolean("is_successful") }.map { it.getString("network") })
            assertEquals(setOf("ISSUE_LOW_BID"), bids.filter { !it.getBoolean("is_successful") }.map { it.getString("issue") }.toSet())
            // it beats the mediator's ad (1 USD): once the load cycle ends, it is shown and its revenue reported
            assertTrue(waitFor { events.any { it.name == "ad_attempt_controller" } })
            val store = ValdeRiaStore(app)
            val impressions = store.interstitialImpressionCount
            store.interstitialWasShownFlow().set(true)
            assertTrue(facade.showInterstitial("start_level"))
            assertTrue(waitFor { store.interstitialImpressionCount == impressions + 1 })
            assertTrue(waitFor { events.any { it.name == "ad_impression" } })
            assertEquals(0.0013, events.first { it.name == "ad_impression" }.data.getDouble("value"), 1e-9)
        }
    }

    /**
     * Amazon APS's bids with MAX's own loads, from the program's start: the config gives APS a slot for MAX's
     * interstitial (main floors) and rewarded; each load asks APS for its slot's bid and passes it to MAX, whose
     * waterfall (`ad_attempt_waterfall`) then lists APS's response.
     */
    @Test
    fun apsBidsGoWithMaxInterstitialAndRewardedLoads() {
        val events = eventsFromNow()
        withAdsFromStart("""{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}},
            "rewarded": {"placements": ["rewarded_gameover"]}, "banner": {"enabled": 0},
            "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit", "rewarded_ad_unit_id": "rewarded-unit",
                "inter_multi_ad_unit": {"mode": 4, "multi_floor_ad_unit": "inter-floors", "custom_floors": [0.5], "main_floors": [0.5]}}},
                "amazon": {"id": "aps-app", "prebid": {"inter_slot_uuid": "aps-i", "rewarded_slot_uuid": "aps-r"}}}}""") { _, _ ->
            facade.setAdsDisabled(false)
            fun waterfalls(adType: String) = events.filter { it.name == "ad_attempt_waterfall" && it.data.getString("ad_type") == adType }
                .map { JSONArray(it.data.getString("waterfall")).let { w -> (0 until w.length()).map { i -> w.getJSONObject(i).getString("networkName") } } }
            assertTrue("${waterfalls("INTERSTITIAL")} ${waterfalls("REWARDED")}",
                waitFor { waterfalls("INTERSTITIAL").isNotEmpty() && waterfalls("REWARDED").isNotEmpty() })
            assertEquals(listOf("amazonhb"), waterfalls("INTERSTITIAL").first())
            assertEquals(listOf("amazonhb"), waterfalls("REWARDED").first())
        }
    }

    /**
     * A later ads config of the server reaches Ogury's wrapper as it reaches the other networks': the start's config
     * has no Ogury; the next one gives it its asset key and a banner post-bid unit, and Ogury's SDK starts with that key.
     * Its init is reported as the config's init_stat does (read at the start only: there, it would hold the next
     * start in this process until Ogury's init).
     */
    @Test
    fun aLaterConfigStartsOgury() {
        val events = eventsFromNow()
        withAdsFromStart("""{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}},
            "rewarded": {"enabled": 0}, "banner": {"enabled": 0, "postbid": {"enabled": 1, "networks": ["ogury"]}},
            "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}}}""") { server, _ ->
            assertEquals("the ads start", 2, facade.adsInitState)
            NetworksInitTracker.enabledNetworks = setOf(AdNetwork.Ogury)
            server.config = server.config.replace(""""networks": {""",
                """"networks": {"ogury": {"id": "og-asset", "postbid": {"banner_ad_units_ids": {"2.0": "og-b"}}}, """)
            val later = CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
            assertTrue(waitFor { events.any { it.name == "ad_adnetwork_init" && it.data.getString("networkName") == "ogury" && it.data.getInt("success") == 1 } })
            idleUntil(30) { later.isCompleted }
        }
    }

    /** An Amazon APS banner that wins the banner's post-bid is put into the screen's banner slot when it is shown. */
    @Test
    fun anApsPostBidBannerIsShownInTheScreensSlot() {
        val events = eventsFromNow()
        withAdsFromStart("""{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}, "enabled": 0}, "rewarded": {"enabled": 0},
            "banner": {"placements": ["main"], "postbid": {"enabled": 1, "min_price": 0.1, "networks": ["amazonhb"]}},
            "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}, "amazon": {"id": "aps-app", "postbid": {"banner_slot_uuid": "aps-b"}}}}""") { _, screen ->
            facade.setAdsDisabled(false)
            facade.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
            assertTrue(waitFor { events.any { it.name == "ad_banner_impression" } })
            fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
            assertTrue(views(screen.findViewById(android.R.id.content)).any { it is DTBAdView && it.visibility == View.VISIBLE })
            facade.disableBanner()
        }
    }

    /** Each network's block in the config (`U`: its units, the same in its pre-bid and post-bid) and its formats in the build: r(ewarded), i(nterstitial), b(anner). */
    private class Network(val name: String, val block: String, val units: String, val formats: String = "rib", val price: Double = 2.0)

    private val networks = listOf(
        // AppLovin's own units bid the floor, which the MAX SDK fills up to its demand (1 USD): its mediator unit is left out.
        Network("applovin", "\"max\": {\"mediator\": {\"inter_ad_unit_id\": \" \"}, U}",
            "\"banner_ad_unit\": \"max-b\", \"inter_ad_unit\": \"max-i\", \"rewarded_ad_unit\": \"max-r\"", price = 1.0),
        Network("admob", "\"admob\": {U}",
            "\"banner_ad_unit_ids\": {\"2.0\": \"ca-b\"}, \"inter_ad_unit_ids\": {\"2.0\": \"ca-i\"}, \"rewarded_ad_unit_ids\": {\"2.0\": \"ca-r\"}"),
        Network("bidmachine", "\"bidmachine\": {}", ""),
        Network("ironsource", "\"melvelix\": {\"app_key\": \"lp-key\"}, \"ironsource\": {U}",
            "\"banner_instance_ids\": {\"2.0\": \"is-b\"}, \"inter_instance_ids\": {\"2.0\": \"is-i\"}, \"rewarded_instance_ids\": {\"2.0\": \"is-r\"}"),
        Network("google_admanager", "\"google_ad_manager\": {U}",
            "\"banner_ad_unit_ids\": {\"2.0\": \"/gam/b\"}, \"inter_ad_unit_ids\": {\"2.0\": \"/gam/i\"}, \"rewarded_ad_unit_ids\": {\"2.0\": \"/gam/r\"}"),
        Network("inmobi", "\"inmobi\": {\"id\": \"im-account\", U}",
            "\"banner_placements\": {\"2.0\": \"1000\"}, \"inter_placements\": {\"2.0\": \"1001\"}, \"rewarded_placements\": {\"2.0\": \"1002\"}"),
        Network("dt_exchange", "\"miterix\": {\"id\": \"fyber-app\", U}",
            "\"banner_spots\": {\"2.0\": \"spot-b\"}, \"inter_spots\": {\"2.0\": \"spot-i\"}, \"rewarded_spots\": {\"2.0\": \"spot-r\"}"),
        Network("ogury", "\"ogury\": {\"id\": \"og-asset\", U}",
            "\"banner_ad_units_ids\": {\"2.0\": \"og-b\"}, \"inter_ad_units_ids\": {\"2.0\": \"og-i\"}, \"rewarded_ad_units_ids\": {\"2.0\": \"og-r\"}"),
        Network("pangle", "\"pangle\": {\"id\": \"pangle-app\", U}",
            "\"banner_placement_ids\": {\"2.0\": \"pg-b\"}, \"inter_placement_ids\": {\"2.0\": \"pg-i\"}, \"rewarded_placement_ids\": {\"2.0\": \"pg-r\"}"),
        Network("verve", "\"pubnative\": {\"id\": \"hybid-token\", U}",
            "\"banner_zone_ids\": {\"2.0\": \"zone-b\"}, \"inter_zone_ids\": {\"2.0\": \"zone-i\"}", "ib"),
        // APS prices its bid from the price points (none here: its default, 0.1)
        Network("amazonhb", "\"amazon\": {\"id\": \"aps-app\", U}", "\"banner_slot_uuid\": \"aps-b\"", "b", price = 0.1),
    )

    /**
     * Each network alone from the program's start (a loop: the same path for each): its rewarded video (pre-bid) loads,
     * shows, rewards and closes, its interstitial (pre-bid, dearer than the mediator's ad) and its banner (post-bid)
     * show, each reporting its impression with its revenue (its price: 2 USD CPM, AppLovin's 1).
     */
    @Test
    fun eachNetworksAdsFromTheStart() {
        for (network in networks) {
            val events = eventsFromNow()
            fun impression(name: String, bid: String) = events.firstOrNull {
                it.name == name && it.data.getString("networkName") in setOf(network.name, "${network.name}_$bid")
            }
            val units = network.block.replace("U", "\"prebid\": {${network.units}}, \"postbid\": {${network.units}}")
            fun bids(format: Char, bid: String) = if (format in network.formats) "\"$bid\": {\"enabled\": 1, \"min_price\": ${network.price}, \"networks\": [\"${network.name}\"]}" else "\"enabled\": 0"
            withAdsFromStart("""{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}, "wait_mediator": 0, ${bids('i', "prebid")}},
                "rewarded": {"placements": ["rewarded_gameover"], ${bids('r', "prebid")}}, "banner": {"placements": ["main"], ${bids('b', "postbid")}},
                "networks": {${if (network.name == "applovin") "" else "\"max\": {\"mediator\": {\"inter_ad_unit_id\": \"inter-unit\"}}, "}$units}}""") { _, screen ->
                facade.setAdsDisabled(false)
                val scope = CoroutineScope(Dispatchers.Main)
                val states = CopyOnWriteArrayList<Int>()
                facade.rewardedFlow().onEach { states += it }.launchIn(scope)
                if ('r' in network.formats) {
                    assertTrue(network.name, waitFor { facade.isRewardedReady("rewarded_gameover") })
                    assertTrue(facade.showRewarded("rewarded_gameover"))
                    // shown, completed (the reward), closed
                    assertTrue(network.name, waitFor { states.containsAll(listOf(2, 4, 5)) })
                    // its impression event (sent off the main thread, as the other formats' below)
                    assertTrue(network.name, waitFor { impression("ad_rewarded_impression", "prebid") != null })
                    assertEquals(network.name, network.price / 1000, impression("ad_rewarded_impression", "prebid")!!.data.getDouble("revenue"), 1e-9)
                }
                if ('i' in network.formats) {
                    // the network's ad (2 USD) beats the mediator's (1 USD) in the load cycle, and the game shows it
                    val controller = facade.adsManagerComponent.interstitialController as InterstitialControllerImpl
                    assertTrue(network.name, waitFor { controller.loadCycleController.getAds().singleOrNull()?.impressionData?.price == network.price })
                    ValdeRiaStore(screen.application).interstitialWasShownFlow().set(true)
                    assertTrue(network.name, facade.showInterstitial("start_level"))
                    // Pangle's SDK shows its ad in a screen of its own, which the player then closes
                    shadowOf(screen).nextStartedActivity?.let { intent ->
                        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get().finish()
                    }
                    assertTrue(network.name, waitFor { impression("ad_interstitial_impression", "prebid") != null })
                    assertEquals(network.name, network.price / 1000, impression("ad_interstitial_impression", "prebid")!!.data.getDouble("revenue"), 1e-9)
                }
                if ('b' in network.formats) {
                    facade.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
                    assertTrue(network.name, waitFor { impression("ad_banner_impression", "postbid") != null })
                    assertEquals(network.name, network.price / 1000, impression("ad_banner_impression", "postbid")!!.data.getDouble("revenue"), 1e-9)
                }
                scope.cancel()
                // its cycles stop (this sandbox's later starts)
                facade.disableBanner()
                facade.disableInterstitial()
                facade.disableRewarded()
            }
        }
    }
}
