/*
 * Base for per-ad-type bid strategies on the TikTok network that build a PangleBidConfig from the
 * ads config. createPricing takes the subclass's price map, checks eligibility, reads the Pangle
 * account id and builds the bid.
 */
package app.pricing2

import adconfig2.PangleBidConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import app.ads.config.BidType
import config.getSortedMap
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto.PangleConfigDto.PangleBidConfigDto
import ads.config4.AdUnitConfig
import app.mediation.bid.BidStrategy
import java.util.SortedMap

abstract class PriceProvider internal constructor(final override val adType: AdType2) :
    BidStrategy<PangleBidConfig>() {
    override val adNetwork = AdNetwork.TikTok

    fun createPricing(
        adsConfig: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType
    ): PangleBidConfig {
        // The map is normalized once, and that same instance feeds both the eligibility check and
        // the returned config.
        val priceMap = getPriceMap(adsConfig, bidType).getSortedMap()
        val eligibility = isEligible(bidType, adsConfig, mediatorConfig, priceMap)

        // An empty string stands in when no Pangle config or id is present.
        val accountId = adsConfig?.networks?.pangleConfig?.id.orEmpty()
        val block = findPriceBlock(adsConfig, bidType)
        val bid = createBid(adsConfig, block, adType, bidType)

        return PangleBidConfig(eligibility, accountId, priceMap, bid)
    }

    abstract fun getPriceMap(
        adsConfig: AdsConfigDto?,
        bidType: BidType
    ): SortedMap<Double, String>?

    companion object {
        // PRE_BID and POST_BID each pick their own block, and a missing config or network section
        // yields null.
        fun findPriceBlock(
            adsConfig: AdsConfigDto?,
            bidType: BidType
        ): PangleBidConfigDto? = when (bidType) {
            BidType.PRE_BID -> adsConfig?.networks?.pangleConfig?.preBidConfig
            BidType.POST_BID -> adsConfig?.networks?.pangleConfig?.postBidConfig
        }
    }
}
