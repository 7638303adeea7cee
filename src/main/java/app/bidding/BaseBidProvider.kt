/*
 * Builds a Google Ad Manager bid config for one ad type from the ads config and the mediator
 * settings. Subclasses supply only getPrices, which picks the ad unit price map for their type
 * from findAdResponse. buildBidResult passes that map through getSortedMap and checks eligibility
 * against it. It then creates the bid and packs all three into one result.
 */
package app.bidding

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import ads.bidding2.GoogleAdManagerBidConfigImpl
import ads.config4.AdUnitConfig
import app.ads.config.BidType
import config.getSortedMap
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import app.mediation.bid.BidStrategy
import app.mediation.bid.MapCheckedBidStrategy
import java.util.SortedMap

/**
 * Base StrategyProvider responsible for building the Google Ad Manager bid config and its eligibility.
 */
abstract class BaseBidProvider(
    final override val adType: AdType
) : MapCheckedBidStrategy<GoogleAdManagerBidConfigImpl>() {

    final override val adNetwork: AdNetwork = AdNetwork.GoogleAdManager

    fun buildBidResult(
        config: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType
    ): GoogleAdManagerBidConfigImpl {
        // getPrices returns null when config or its matching bid section is absent; that case is
        // handed to getSortedMap as is.
        val prices = getPrices(config, bidType).getSortedMap()
        val eligibility = isEligible(
            bidType = bidType,
            adsConfig = config,
            mediatorConfig = mediatorConfig,
            map = prices
        )
        val bid = BidStrategy.createBid(
            adsConfig = config,
            bidConfig = config?.findAdResponse(bidType),
            adType = adType,
            bidType = bidType
        )
        return GoogleAdManagerBidConfigImpl(
            prices = prices,
            bid = bid,
            isEligible = eligibility
        )
    }

    abstract fun getPrices(
        config: AdsConfigDto?,
        bidType: BidType,
    ): SortedMap<Double, String>?

    companion object {

        /**
         * Returns the Google Ad Manager bid config matching [bidType], or null when absent.
         */
        @JvmStatic
        fun AdsConfigDto?.findAdResponse(
            bidType: BidType
        ): NetworksConfigDto.GoogleAdManagerConfigDto.GoogleAdManagerBidConfig? {
            // PRE_BID reads preBid and POST_BID reads postBid; a null receiver, networks or
            // googleAdManagerConfig makes the result null.
            return when (bidType) {
                BidType.PRE_BID -> this?.networks?.googleAdManagerConfig?.preBid
                BidType.POST_BID -> this?.networks?.googleAdManagerConfig?.postBid
            }
        }
    }
}
