package app.ads.config

import app.config2.AdsConfigDto
import app.config2.BannerPostBidConfigDto
import app.config2.BannerConfigDto
import app.config2.FullScreenPostBidConfigDto
import app.config2.RewardedConfigDto
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A network bids for an ad type only where that type's enabled prebid/postbid section lists it. */
class BidEligibilityTest {

    @Test
    fun aNetworkBidsOnlyInTheEnabledSectionThatListsIt() {
        val config = AdsConfigDto().copy(
            bannerConfig = BannerConfigDto(postBid = BannerPostBidConfigDto(isEnabled = 1, networks = setOf("BIDMACHINE"))),
            rewardedConfig = RewardedConfigDto(preBidConfig = FullScreenPostBidConfigDto(isEnabled = 0, networks = setOf("bidmachine"))),
        )
        assertTrue(BidEligibility.isPostBidEligible(config, AdType2.BANNER, AdNetwork.BidMachine))
        assertFalse(BidEligibility.isPreBidEligible(config, AdType2.BANNER, AdNetwork.BidMachine))
        assertFalse(BidEligibility.isPostBidEligible(config, AdType2.BANNER, AdNetwork.Applovin))
        assertFalse(BidEligibility.isPreBidEnabled(config, AdType2.REWARDED, AdNetwork.BidMachine))
        assertFalse(BidEligibility.isPostBidEnabled(null, AdType2.INTERSTITIAL, AdNetwork.BidMachine))
        assertEquals(listOf("a", "b"), BidEligibility.toTreeMap(mapOf("b" to 2, "a" to 1)).keys.toList())
        assertTrue(BidEligibility.toTreeMap<String, String>(null).isEmpty())
    }
}
