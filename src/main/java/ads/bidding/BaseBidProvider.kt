/*
 * Builds a PubnativeBidConfig for one ad format from the ads config. A subclass picks a zone-id
 * map through createBidMap, and createMediationResult passes it through getSortedMap. It then uses
 * the checked map both as the zone ids and as input to isEligible, and asks BidStrategy.createBid
 * for the auction settings. findPubnativeBidConfig chooses the pre-bid or post-bid config by
 * BidType and yields null when any link in the chain is null.
 */
package ads.bidding

import app.ads.config.BidEligibility
import app.ads.config.BidType
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import app.mediation.bid.BidStrategy
import app.mediation.bid.MapCheckedBidStrategy
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import ads.config4.AdUnitConfig
import pubnative.config.PubnativeBidConfig
import config.getSortedMap
import java.util.NavigableMap

abstract class BaseBidProvider(
    private val format: AdType
) : MapCheckedBidStrategy<PubnativeBidConfig>() {
    private val network = AdNetwork.PubNative

    override val adType: AdType = format

    override val adNetwork: AdNetwork = network

    abstract fun createBidMap(
        adsConfig: AdsConfigDto?,
        bidType: BidType
    ): NavigableMap<Double, String>?

    fun createMediationResult(
        adsConfig: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType
    ): PubnativeBidConfig {
        val bidMap = this.createBidMap(adsConfig, bidType)
        // The checked map, not the raw one, feeds both zoneIds and the eligibility test, so the
        // two are built from the same map.
        val bidMapChecked = bidMap.getSortedMap()

        return PubnativeBidConfig(
            zoneIds = bidMapChecked,
            enabled = isEligible(
                bidType = bidType,
                adsConfig = adsConfig,
                mediatorConfig = mediatorConfig,
                map = bidMapChecked
            ),
            auctionConfig = BidStrategy.createBid(
                adsConfig = adsConfig,
                bidConfig = adsConfig?.findPubnativeBidConfig(bidType),
                adType = format,
                bidType = bidType
            )
        )
    }

    companion object {
        @JvmStatic
        fun AdsConfigDto?.findPubnativeBidConfig(
            type: BidType
        ): NetworksConfigDto.PubnativeConfigDto.BidConfigDto? = when (type) {
            BidType.PRE_BID -> this?.networks?.pubnativeConfig?.preBidConfig
            BidType.POST_BID -> this?.networks?.pubnativeConfig?.postBidConfig
        }
    }
}
