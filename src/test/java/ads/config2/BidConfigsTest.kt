package ads.config2

import ads.config4.NoAdUnitConfig
import app.ads.config.BidType
import app.ads.config2.BiddingConfig.BiddingMode
import app.config2.AdsConfigDto
import app.config2.FullScreenPostBidConfigDto
import app.config2.NetworksConfigDto
import app.config2.PostBidPoundConfigDto
import app.config2.RewardedConfigDto
import app.source.AdSources
import app.value.DoubleBox
import bidding.config.PoundConfig
import com.google.gson.Gson
import com.lorrafen.ads.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The MAX mediator's floors and the networks' bid configs, as read from the ads config. */
class BidConfigsTest {

    private fun config(networks: String, rewarded: RewardedConfigDto? = null) =
        AdsConfigDto().copy(networks = Gson().fromJson(networks, NetworksConfigDto::class.java), rewardedConfig = rewarded)

    @Test
    fun floorsFollowTheMultiAdUnitModeElseTheFlatFields() {
        val holder = BidConfigHolder()
        val multi = config("""{"max":{"mediator":{"inter_ad_unit_id":"main","inter_multi_ad_unit":{"mode":1,
            "multi_floor_ad_unit":"multi","custom_floors":[0.005,0.5]},"delay_time_bidding":{"interstitial":[2,-1]}}}}""")
        val inter = holder.fallbackFloors.parseFloors(multi)
        assertEquals(BiddingMode.MultiFloors, inter.mode)
        assertTrue(inter.isEnabled)
        assertEquals(listOf(DoubleBox(0.5)), inter.floors)
        assertEquals(listOf(2000L), inter.delayTimeBidding)
        // an unknown mode is CustomFloors, which needs valid main floors and the main ad unit
        val unknown = config("""{"max":{"mediator":{"inter_multi_ad_unit":{"mode":9,"multi_floor_ad_unit":"multi",
            "custom_floors":[0.5],"main_floors":[0.5]}}}}""")
        assertEquals(BiddingMode.CustomFloors, holder.fallbackFloors.parseFloors(unknown).mode)
        assertFalse(holder.fallbackFloors.parseFloors(unknown).isEnabled)
        val flat = holder.defaultFloors.parseFloors(config("""{"max":{"mediator":{"rewarded_bidding_ad_unit":"bid",
            "rewarded_bidding_floors":[1.0],"rewarded_wait_bidding":1}}}"""))
        assertTrue(flat.isEnabled && flat.isWaitBidding)
        assertEquals(listOf(0L), flat.delayTimeBidding)
        assertFalse(holder.customFloors.parseFloors(null).isEnabled)
    }

    @Test
    fun aNetworkBidsWithItsAdUnitsAndTheAuctionOfItsSection() {
        val rewarded = RewardedConfigDto(postBidConfig = FullScreenPostBidConfigDto(isEnabled = 1, networks = setOf("ogury", "applovin"),
            galdaLorStep = 0.3, pound = PostBidPoundConfigDto(steps = listOf(0.1), networks = setOf("ogury"), stopOnFill = 1)))
        val dto = config("""{"ogury":{"postbid":{"rewarded_ad_units_ids":{"1.5":"unit"},"pound":{"mode":1}}},
            "max":{"postbid":{"rewarded_ad_unit":"max-unit","min_price":0.2}}}""", rewarded)
        val ogury = AdSources().rewarded.createEntry(dto, NoAdUnitConfig(), BidType.POST_BID)
        assertTrue(ogury.isEnabled)
        assertEquals("unit", ogury.adUnits[DoubleBox(1.5)])
        assertEquals(0.3, ogury.auctionConfig.step, 0.0)
        val pound = ogury.auctionConfig.poundConfig!!
        assertEquals(listOf(0.1), pound.steps)
        assertEquals(PoundConfig.PoundType.Percent, pound.type)
        assertEquals(setOf(AdNetwork.Ogury), pound.networks)
        assertTrue(pound.stopOnFill)
        // no ad units: not eligible, even where the section lists the network
        val noUnits = config("""{"ogury":{"postbid":{}}}""", rewarded)
        assertFalse(AdSources().rewarded.createEntry(noUnits, NoAdUnitConfig(), BidType.POST_BID).isEnabled)
        val max = AdConfigs().rewarded.createAdConfig(dto, NoAdUnitConfig(), BidType.POST_BID)
        assertTrue(max.isEnabled)
        assertEquals("max-unit", max.adUnitId)
        // pre-bid: no pound, and the default price when no step is set
        assertEquals(1.0, AdConfigs().rewarded.createAdConfig(dto, NoAdUnitConfig(), BidType.PRE_BID).auctionConfig.step, 0.0)
    }
}
