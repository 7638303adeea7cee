/*
 * Builds the bid configuration for one ad format on one network, pairing an eligibility flag with
 * an auction config. The sealed base fixes adNetwork and takes adType from each subclass.
 * createAdResult picks the pre-bid or post-bid rules from bidType. It then passes the matching
 * network sub-config to the inherited createBid and wraps both results in one value.
 */
package adapters2

import ads.config4.AdUnitConfig
import app.ads.config.BidEligibility
import app.ads.config.BidType
import app.bidmachine2.BidMachineBidConfigImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto.BidMachineNetworkConfigDto.BaseBidMachineBidConfigDto
import app.mediation.bid.BidStrategy

internal sealed class BidMachineAdapter(override val adType: AdType) :
    BidStrategy<BidMachineBidConfigImpl>() {

    override val adNetwork = AdNetwork.BidMachine

    fun createAdResult(
        adConfig: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType
    ): BidMachineBidConfigImpl {
        // Both whens are expressions with no else branch, so adding a BidType value fails to
        // compile until each gets a case.
        val isEnabled = when (bidType) {
            BidType.PRE_BID -> BidEligibility.isPreBidEnabled(
                adsConfig = adConfig,
                adType = adType,
                adNetwork = adNetwork
            )

            BidType.POST_BID -> BidEligibility.isPostBidEnabled(
                adsConfig = adConfig,
                adType = adType,
                adNetwork = adNetwork
            )
        }

        // A null anywhere in this chain, including a null adConfig, makes bidConfig null, and
        // createBid receives that null as is.
        val biddingSubConfig = adConfig?.networks?.bidMachineConfig
        val bidConfig: BaseBidMachineBidConfigDto? = when (bidType) {
            BidType.PRE_BID -> biddingSubConfig?.preBidConfig
            BidType.POST_BID -> biddingSubConfig?.postBidConfig
        }
        // The whole adConfig is passed alongside the chosen sub-config, so createBid sees both the
        // global and the per-stage settings.
        val auctionConfig = createBid(
            adsConfig = adConfig,
            bidConfig = bidConfig,
            adType = adType,
            bidType = bidType
        )

        return BidMachineBidConfigImpl(
            isEnabled = isEnabled,
            auctionConfig = auctionConfig
        )
    }
}
