/*
 * Builds an IronSource bid config for one ad format and one bid stage. buildResult asks the
 * subclass for its bidder map, rekeys it by numeric price, checks eligibility against the mediator
 * config, and pairs both with an auction config built from that stage's bid settings. Subclasses
 * reuse selectBidInfo to pick the pre-bid or post-bid settings before reading their format's
 * instance id map.
 */
package ads.mediation

import ads.config4.AdUnitConfig
import ads.ironsource.bidconfig.IronSourceBidConfig
import ads.ironsource.bidconfig.IronSourceBidConfigImpl
import app.ads.config.BidEligibility
import app.ads.config.BidType
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import app.mediation.bid.BidStrategy
import app.mediation.bid.MapCheckedBidStrategy
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import java.util.NavigableMap

/**
 * Source responsible for a specific mediation wrapper.
 */
internal abstract class AbstractAdSource(
    private val adFormat: AdType2
) : MapCheckedBidStrategy<IronSourceBidConfig>() {
    override val adNetwork: AdNetwork = AdNetwork.IronSource
    override val adType = adFormat

    fun buildResult(
        adsConfig: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType
    ): IronSourceBidConfigImpl {
        val idMap = getBidderMap(adsConfig, bidType)
            ?.mapKeys { DoubleBox(it.key.toDouble()) }
            .let(BidEligibility::toTreeMap)
        val enabled = isEligible(bidType, adsConfig, mediatorConfig, idMap)

        // A null adsConfig leaves bidInfo null, yet createBid is still called with it.
        val bidInfo = adsConfig?.let { config -> selectBidInfo(config, bidType) }
        val auctionConfig = BidStrategy.createBid(adsConfig, bidInfo, adFormat, bidType)

        return IronSourceBidConfigImpl(enabled, idMap, auctionConfig)
    }

    abstract fun getBidderMap(
        adsConfig: AdsConfigDto?,
        bidType: BidType
    ): NavigableMap<String, String>?

    companion object {

        fun selectBidInfo(
            adsConfig: AdsConfigDto?,
            bidType: BidType
        ): NetworksConfigDto.IronSourceConfigDto.IronSourceBidConfig? {
            return when (bidType) {
                BidType.PRE_BID -> adsConfig?.networks?.ironSource?.preBidConfig
                BidType.POST_BID -> adsConfig?.networks?.ironSource?.postBidConfig
            }
        }

    }
}
