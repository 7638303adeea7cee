package app.source

import app.ads.config.BidEligibility
import app.ads.config.BidType
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import app.mediation.bid.MapCheckedBidStrategy
import app.mediation.bid.createBid
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import ads.config4.AdUnitConfig
import ogury.config.OguryBidConfig
import java.util.NavigableMap

/**
 * Every source reports the Ogury network; subclasses only choose which ad-unit map to read.
 */
abstract class AdSourceBase(private val adType: AdType2) : MapCheckedBidStrategy<OguryBidConfig>() {

    private val network = AdNetwork.Ogury
    override val adNetwork: AdNetwork
        get() = network

    override fun getAdType(): AdType2 {
        return adType
    }

    abstract fun selectPriceMap(
        config: AdsConfigDto?,
        bidType: BidType,
    ): NavigableMap<*, *>?

    fun createEntry(
        config: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType
    ): OguryBidConfig {
        // A null config or a missing network section yields a null map, which is passed to
        // toTreeMap as it is.
        val priceMap = selectPriceMap(config, bidType)
        val adUnits = BidEligibility.toTreeMap(priceMap)
        // Eligibility is checked against the converted map, so it sees the same ad units stored in
        // the entry.
        val isEligible = isEligible(
            bidType,
            config,
            mediatorConfig, adUnits
        )
        val networkConfig = config?.findNetworkConfig(bidType)
        val auctionConfig = createBid(
            config = config,
            networkConfig = networkConfig,
            adType = adType,
            bidType = bidType
        )
        return OguryBidConfig(
            enabled = isEligible,
            adUnits = adUnits,
            auctionConfig = auctionConfig
        )
    }

    companion object {
        @JvmStatic
        fun AdsConfigDto?.findNetworkConfig(bidType: BidType): NetworksConfigDto.OguryConfigDto.BidConfigDto? {
            // The when has no else branch, so a new BidType value must add a branch here.
            return when (bidType) {
                // Pre-bid and post-bid settings come from separate sections of the same Ogury
                // config.
                BidType.PRE_BID -> this?.networks?.oguryConfig?.preBidConfig
                BidType.POST_BID -> this?.networks?.oguryConfig?.postBidConfig
            }
        }
    }
}
