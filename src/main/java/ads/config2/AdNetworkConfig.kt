/*
 * Turns an AdsConfigDto into an ApplovinBidConfigImpl for one ad format and one bid phase.
 * Subclasses supply only where the ad unit id and extra params sit. createAdConfig combines these
 * with BidEligibility and the inherited createBid. findConfig picks the pre- or post-bid section,
 * so the subclasses and createBid read the same section for a given BidType.
 */
package ads.config2

import app.ads.config.BidEligibility
import app.ads.config.BidType
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto.MaxConfigDto.MaxBidConfig
import app.mediation.bid.BidStrategy
import ads.config4.AdUnitConfig
import applovin2.ApplovinBidConfigImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

internal abstract class AdNetworkConfig(private val adFormat: AdType2) :
    BidStrategy<ApplovinBidConfigImpl>() {
    override val adNetwork: AdNetwork = AdNetwork.Applovin
    override val adType: AdType2
        get() = adFormat

    abstract fun getPlacementId(config: AdsConfigDto?, bidType: BidType): String

    abstract fun getPlacementParams(
        config: AdsConfigDto?,
        bidType: BidType,
    ): Map<String, String>

    fun createAdConfig(
        config: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType,
    ): ApplovinBidConfigImpl {
        val placementId = getPlacementId(config, bidType)
        val isEligible = when (bidType) {
            BidType.PRE_BID -> BidEligibility.isPreBidEligible(config, adType, adNetwork)
            BidType.POST_BID -> BidEligibility.isPostBidEligible(config, adType, adNetwork)
        }
        // A bid is enabled only if the phase is eligible and an ad unit id exists. For example, an
        // eligible phase whose section is missing yields an empty id, so isEnabled is false.
        val eligibility = isEligible && placementId.isNotEmpty()
        val extraParams = getPlacementParams(config, bidType)
        return ApplovinBidConfigImpl(
            isEnabled = eligibility,
            adUnitId = placementId,
            auctionConfig = createBid(
                adsConfig = config, bidConfig = config?.findConfig(bidType),
                adType = adFormat, bidType = bidType
            ),
            extraParams = extraParams
        )
    }

    companion object {
        /**
         * Returns null when networks or maxConfig is missing, which subclasses turn into an empty
         * id and empty params.
         */
        fun AdsConfigDto.findConfig(bidType: BidType): MaxBidConfig? {
            return when (bidType) {
                BidType.PRE_BID -> networks?.maxConfig?.preBidConfig
                BidType.POST_BID -> networks?.maxConfig?.postBidConfig
            }
        }
    }
}
