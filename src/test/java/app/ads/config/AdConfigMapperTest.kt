package app.ads.config

import app.config2.AdsConfigDto
import app.config2.ConfigDto
import app.config2.FullScreenPostBidConfigDto
import app.config2.InterstitialConfigDto
import app.config2.NetworksConfigDto
import app.config2.RewardedConfigDto
import com.lorrafen.ads.MediationSdkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The ads config from the remote config's `ads` section: the mediator, the ad types, the networks' bids. */
class AdConfigMapperTest {

    private fun ads(
        interstitial: InterstitialConfigDto? = null,
        rewarded: RewardedConfigDto? = null,
        networks: NetworksConfigDto? = null,
        enabled: Int? = null,
    ) = ConfigDto(ads = AdsConfigDto(enabled, null, interstitial, rewarded, networks, null, null, null, null, null))

    @Test
    fun noAdsSectionLeavesTheAdsOffUnderMax() {
        val config = AdConfigMapper().map(null)
        assertFalse(config.isEnabled)
        assertEquals(MediationSdkConfig.ApplovinMaxMode, config.mediatorNetwork)
        assertFalse(config.interstitialConfig.isEnabled)
        // retry delays default to the exponential ones, in ms
        assertEquals(2000L, config.rewardedConfig.retryStrategy.first())
    }

    @Test
    fun levelPlayNamedByTheAdTypeMediatesWithItsAdUnits() {
        val melveLix = NetworksConfigDto.MelveLixConfigDto(
            appKey = "lp-key", mediatorConfig = NetworksConfigDto.MelveLixConfigDto.AdUnitsDto(interAdUnit = "lp-inter")
        )
        val config = AdConfigMapper().map(
            ads(
                interstitial = InterstitialConfigDto(
                    placements = setOf("start_level", ""),
                    mediatorConfig = InterstitialConfigDto.MediatorConfigDto(network = "melvelix"),
                    retryStrategy = listOf(1L, 5L),
                ),
                networks = NetworksConfigDto(melveLix = melveLix),
            )
        )
        assertEquals(MediationSdkConfig.MelveLixMode, config.mediatorNetwork)
        assertTrue(config.melveLixConfig.isEnabled)
        assertFalse(config.maxConfig.isEnabled)
        assertTrue(config.isEnabled)
        assertEquals(setOf("start_level"), config.interstitialConfig.placements)
        // a delay under 2 s drops the whole list for the defaults
        assertEquals(2000L, config.interstitialConfig.retryStrategy.first())
        // the ads' master switch turns them all off
        assertFalse(AdConfigMapper().map(ads(interstitial = config.let {
            InterstitialConfigDto(placements = setOf("start_level"), mediatorConfig = InterstitialConfigDto.MediatorConfigDto(network = "melvelix"))
        }, networks = NetworksConfigDto(melveLix = melveLix), enabled = 0)).isEnabled)
    }

    @Test
    fun aNetworkBidsWhereTheAdTypesAuctionListsItAndItHasUnits() {
        val postBid = FullScreenPostBidConfigDto(isEnabled = 1, networks = setOf("ogury", "bidmachine"))
        val ogury = NetworksConfigDto.OguryConfigDto(
            postBidConfig = NetworksConfigDto.OguryConfigDto.BidConfigDto(rewardedAdUnitsIds = java.util.TreeMap(mapOf(1.5 to "og-rew")))
        )
        val config = AdConfigMapper().map(
            ads(rewarded = RewardedConfigDto(placements = setOf("rewarded_gameover"), postBidConfig = postBid), networks = NetworksConfigDto(oguryConfig = ogury))
        )
        assertTrue(config.oguryConfig.postBidRewardedConfig.isEnabled)
        assertFalse(config.oguryConfig.postBidInterstitialConfig.isEnabled)
        // BidMachine needs no ids: listed is enough, in that auction only
        assertTrue(config.bidMachineConfig.postBidRewardedConfig.isEnabled)
        assertFalse(config.bidMachineConfig.preBidRewardedConfig.isEnabled || config.bidMachineConfig.postBidBannerConfig.isEnabled)
        // the rewarded ads run on the post-bid auction alone (no mediator ad unit)
        assertTrue(config.rewardedConfig.isEnabled)
        // IronSource's bids need the LevelPlay app key
        assertFalse(config.ironSourceConfig.isEnabled)
        // Amazon bids with the slot of its ad type (the interstitial's), in the auction that lists it
        val slots = NetworksConfigDto.AmazonConfigDto.PrebidPound(bannerSlotUuid = "aps-banner", interSlotUuid = "aps-inter")
        val amazon = AdConfigMapper().map(ads(
            interstitial = InterstitialConfigDto(placements = setOf("start_level"), postBidConfig = FullScreenPostBidConfigDto(isEnabled = 1, networks = setOf("amazonhb"))),
            networks = NetworksConfigDto(amazonConfig = NetworksConfigDto.AmazonConfigDto(postBidConfig = slots)),
        )).amazonConfig
        assertEquals("aps-inter", amazon.postBidInterConfig.slotUuid)
        assertTrue(amazon.postBidInterConfig.isEnabled)
        assertFalse(amazon.postBidBannerConfig.isEnabled || amazon.preBidInterConfig.isEnabled)
    }

    @Test
    fun adMobBidsWithItsDynamicUnitWhereDynamicIsOnElseWithItsUnitsPerPrice() {
        fun adMob(dynamic: Int) = AdConfigMapper().map(ads(
            rewarded = RewardedConfigDto(placements = setOf("rewarded_gameover"),
                postBidConfig = FullScreenPostBidConfigDto(isEnabled = 1, networks = setOf("admob"))),
            networks = NetworksConfigDto(adMobConfig = NetworksConfigDto.AdMobConfigDto(
                postBidConfig = NetworksConfigDto.AdMobConfigDto.AdMobBidConfigDto(dynamic = dynamic, rewardedDynamic = " ca-dyn "))),
        )).adMobConfig
        val dynamic = adMob(1)
        assertTrue(dynamic.isEnabled && dynamic.postBidRewardedConfig.isDynamicEnabled)
        assertEquals("ca-dyn", dynamic.postBidRewardedConfig.dynamicAdUnitId)
        assertFalse(dynamic.preBidRewardedConfig.isEnabled || dynamic.postBidInterstitialConfig.isEnabled)
        // without dynamic the dynamic unit is not read, and no unit per price leaves AdMob off
        assertFalse(adMob(0).isEnabled)
    }
}
