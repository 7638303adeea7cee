/*
 * Builds the Ogury bid config for one ad type and one bid type. Each subclass picks its
 * price-to-ad-unit map from the pre- or post-bid network config. createEntry rekeys that map by
 * DoubleBox prices, asks the inherited eligibility check whether the entry is enabled, and
 * attaches an auction config built from the same network config.
 */
package app.source

import app.ads.config.BidEligibility
import app.ads.config.BidType
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import app.mediation.bid.MapCheckedBidStrategy
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import ads.config4.AdUnitConfig
import app.value.DoubleBox
import ogury.config.OguryBidConfigImpl
import java.util.NavigableMap

abstract class AdSourceBase(override val adType: AdType2) : MapCheckedBidStrategy<OguryBidConfigImpl>() {

    private val network = AdNetwork.Ogury
    override val adNetwork: AdNetwork
        get() = network

    abstract fun selectPriceMap(
        config: AdsConfigDto?,
        bidType: BidType,
    ): NavigableMap<Double, String>?

    fun createEntry(
        config: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType
    ): OguryBidConfigImpl {
        val priceMap = selectPriceMap(config, bidType)
        // Prices become DoubleBox keys so they compare by value; a missing config or map passes
        // null on to toTreeMap.
        val adUnits = BidEligibility.toTreeMap(priceMap?.mapKeys { DoubleBox(it.key) })
        val isEligible = isEligible(
            bidType,
            config,
            mediatorConfig, adUnits
        )
        val networkConfig = config?.findNetworkConfig(bidType)
        val auctionConfig = createBid(
            adsConfig = config,
            bidConfig = networkConfig,
            adType = adType,
            bidType = bidType
        )
        return OguryBidConfigImpl(
            isEnabled = isEligible,
            adUnits = adUnits,
            auctionConfig = auctionConfig
        )
    }

    companion object {
        @JvmStatic
        fun AdsConfigDto?.findNetworkConfig(bidType: BidType): NetworksConfigDto.OguryConfigDto.BidConfigDto? {
            return when (bidType) {
                BidType.PRE_BID -> this?.networks?.oguryConfig?.preBidConfig
                BidType.POST_BID -> this?.networks?.oguryConfig?.postBidConfig
            }
        }
    }
}
