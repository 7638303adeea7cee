/*
 * Holds per-network bid rules. Instances decide whether a pre-bid or post-bid slot is eligible for
 * their ad network and type, and the companion builds the auction config for an ad type. createBid
 * reads a step price, a priority and, for post-bid only, a pound config from BidConfig. It fills
 * gaps from the matching AdsConfigDto section that findBidConfig locates, and pickPrice chains the
 * price fallbacks.
 */
package app.mediation.bid

import ads.config4.AdUnitConfig
import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder
import app.ads.config.BidEligibility
import app.ads.config.BidType
import app.config2.AdsConfigDto
import app.config2.BidConfig
import app.config2.PostBidConfig
import app.util.math.coerceInPositive
import bidding.config.PostBidPoundConfigImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import pound.toPound

abstract class BidStrategy<T : AuctionConfigHolder> {

    abstract val adNetwork: AdNetwork

    abstract val adType: AdType2

    /**
     * Delegates to BidEligibility by bid type, using this strategy's adType and adNetwork; this
     * default reads neither mediatorConfig nor map, while MapCheckedBidStrategy's override also
     * reads map.
     */
    open fun isEligible(
        bidType: BidType,
        adsConfig: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        map: Map<*, *>
    ): Boolean {
        return when (bidType) {
            BidType.PRE_BID -> BidEligibility.isPreBidEligible(
                dto = adsConfig,
                adType = adType,
                adNetwork = adNetwork,
            )

            BidType.POST_BID -> BidEligibility.isPostBidEligible(
                dto = adsConfig,
                adType = adType,
                adNetwork = adNetwork,
            )
        }
    }

    companion object {

        /**
         * Returns the ads-config section for the ad type and bid type, or null when adsConfig or
         * that section is null. Banner names its fields preBid/postBid, the other types
         * preBidConfig/postBidConfig. These when expressions have no else branch, so a new AdType2
         * value must be handled here and in createBid.
         */
        private fun findBidConfig(
            adsConfig: AdsConfigDto?,
            adType: AdType2,
            bidType: BidType
        ): PostBidConfig? {
            return when (adType) {
                AdType2.BANNER -> adsConfig?.bannerConfig?.let {
                    when (bidType) {
                        BidType.PRE_BID -> it.preBid
                        BidType.POST_BID -> it.postBid
                    }
                }

                AdType2.INTERSTITIAL -> adsConfig?.interstitialConfig?.let {
                    when (bidType) {
                        BidType.PRE_BID -> it.preBidConfig
                        BidType.POST_BID -> it.postBidConfig
                    }
                }

                AdType2.REWARDED -> adsConfig?.rewardedConfig?.let {
                    when (bidType) {
                        BidType.PRE_BID -> it.preBidConfig
                        BidType.POST_BID -> it.postBidConfig
                    }
                }
            }
        }

        fun createBid(
            adsConfig: AdsConfigDto?,
            bidConfig: BidConfig?,
            adType: AdType2,
            bidType: BidType
        ): AdNetworkAuctionConfigImpl {
            // Each ad type reads its first price from a different bidConfig field; every type
            // falls back to the matching section's galdaLorStep, then to a fixed default.
            val price = when (adType) {
                // Example: for a banner post-bid where bidConfig.minPrice is null and the post-bid
                // section's galdaLorStep is 0.2, pickPrice receives a=null, b=0.2 and
                // defaultPrice=0.05.
                AdType2.BANNER -> pickPrice(
                    a = bidConfig?.minPrice,
                    b = findBidConfig(
                        adsConfig = adsConfig,
                        adType = adType,
                        bidType = bidType
                    )?.galdaLorStep,
                    defaultPrice = 0.05
                )

                AdType2.INTERSTITIAL -> pickPrice(
                    a = bidConfig?.galdaLorStep,
                    b = findBidConfig(
                        adsConfig = adsConfig,
                        adType = adType,
                        bidType = bidType
                    )?.galdaLorStep,
                    defaultPrice = 1.0
                )

                AdType2.REWARDED -> pickPrice(
                    a = bidConfig?.precachePriceMultiplier,
                    b = findBidConfig(
                        adsConfig = adsConfig,
                        adType = adType,
                        bidType = bidType
                    )?.galdaLorStep,
                    defaultPrice = 1.0
                )
            }

            // Priority comes from a different bidConfig field per ad type and goes through
            // coerceInPositive with 0 as its argument; a null bidConfig passes null into that
            // call.
            val priority = when (adType) {
                AdType2.BANNER -> bidConfig?.reuseEnable
                AdType2.INTERSTITIAL -> bidConfig?.enabled
                AdType2.REWARDED -> bidConfig?.adaptive
            }.coerceInPositive(0)

            // Pre-bid never carries a pound config; for post-bid the field differs per type, with
            // prebidPound for banner, postbidPound for interstitial and pound for rewarded.
            val postBidPoundDto = if (bidType == BidType.POST_BID) {
                when (adType) {
                    AdType2.BANNER -> bidConfig?.prebidPound
                    AdType2.INTERSTITIAL -> bidConfig?.postbidPound
                    AdType2.REWARDED -> bidConfig?.pound
                }
            } else {
                null
            }

            // The section's pound is read only when bidConfig supplies its own pound, and is
            // passed to toPound as the base along with an empty map. Without a bidConfig pound the
            // result is null whatever the section holds.
            val postBidPound: PostBidPoundConfigImpl? = if (postBidPoundDto != null) {
                val adCacheLimitsDto = findBidConfig(
                    adsConfig = adsConfig,
                    adType = adType,
                    bidType = bidType
                )?.pound
                postBidPoundDto.toPound(baseConfig = adCacheLimitsDto, emptyMap())
            } else {
                null
            }

            return AdNetworkAuctionConfigImpl(
                step = price,
                priority = priority,
                poundConfig = postBidPound
            )
        }

        /**
         * Checks b against defaultPrice first, then uses that result as a's fallback, giving the
         * a, then b, then defaultPrice order.
         */
        private fun pickPrice(
            a: Double?,
            b: Double?,
            defaultPrice: Double,
        ): Double {
            return a.coerceInPositive(
                b.coerceInPositive(
                    defaultPrice
                )
            )
        }
    }
}
