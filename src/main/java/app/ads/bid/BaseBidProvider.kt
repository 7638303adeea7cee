/*
 * Holds logic shared by the Amazon bid strategies. createBidConfig asks the subclass for a bid
 * value and checks pre- or post-bid eligibility for this ad type. It then builds the auction
 * config from the matching Amazon details and combines all three into an AmazonBidConfigImpl.
 */
package app.ads.bid

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AdUnitConfig as AuctionConfig
import amazon.AmazonBidConfigImpl
import app.ads.config.BidEligibility
import app.ads.config.BidType
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import app.mediation.bid.BidStrategy
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

internal abstract class BaseBidProvider(
    override val adType: AdType
) : BidStrategy<AmazonBidConfigImpl>() {

    override val adNetwork: AdNetwork = AdNetwork.Amazon

    fun createBidConfig(
        config: AdsConfigDto?,
        mediatorConfig: AuctionConfig,
        source: BidType
    ): AmazonBidConfigImpl {
        val bidValue = getBidValue(config, source)
        // This when covers every BidType, so a new BidType value needs a branch here and in
        // findBidDetails.
        val isEnabled = when (source) {
            BidType.PRE_BID -> BidEligibility.isPreBidEnabled(config, adType, adNetwork)
            BidType.POST_BID -> BidEligibility.isPostBidEnabled(config, adType, adNetwork)
        }
        // Example: pre-bid is enabled but there is no bid value. The result is a disabled config
        // that still carries this auction config.
        val adUnitConfig: AdNetworkAuctionConfigImpl =
            BidStrategy.createBid(config, findBidDetails(config, source), adType, source)
        // A bid is usable only when the network is enabled and a value is present
        return AmazonBidConfigImpl(isEnabled && bidValue.isNotEmpty(), bidValue, adUnitConfig)
    }

    abstract fun getBidValue(
        config: AdsConfigDto?,
        source: BidType
    ): String

    companion object {

        /**
         * A null config, networks or Amazon config gives null, which the getBidValue
         * implementations turn into an empty value.
         */
        fun findBidDetails(
            config: AdsConfigDto?,
            source: BidType
        ): NetworksConfigDto.AmazonConfigDto.PrebidPound? {
            return when (source) {
                BidType.PRE_BID -> config?.networks?.amazonConfig?.prebidPound
                BidType.POST_BID -> config?.networks?.amazonConfig?.postBidConfig
            }
        }
    }
}
