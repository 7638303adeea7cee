package app.ads.config

import app.config2.AdsConfigDto
import app.config2.PostBidConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import java.util.TreeMap

/**
 * Whether an ad network takes part in an ad type's pre-bid or post-bid auction, as the ads config
 * says: the ad type's "prebid" or "postbid" section is enabled and lists the network. No config
 * or no section means no auction.
 */
object BidEligibility {

    fun isPreBidEligible(dto: AdsConfigDto?, adType: AdType2, adNetwork: AdNetwork): Boolean =
        isListed(section(dto, adType, BidType.PRE_BID), adNetwork)

    fun isPostBidEligible(dto: AdsConfigDto?, adType: AdType2, adNetwork: AdNetwork): Boolean =
        isListed(section(dto, adType, BidType.POST_BID), adNetwork)

    /** [isPreBidEligible] under the name other callers use. */
    fun isPreBidEnabled(adsConfig: AdsConfigDto?, adType: AdType2, adNetwork: AdNetwork): Boolean =
        isPreBidEligible(adsConfig, adType, adNetwork)

    /** [isPostBidEligible] under the name other callers use. */
    fun isPostBidEnabled(adsConfig: AdsConfigDto?, adType: AdType2, adNetwork: AdNetwork): Boolean =
        isPostBidEligible(adsConfig, adType, adNetwork)

    /** The ad units (price or id to ad unit) as a sorted map; none (no config or section) gives an empty one. */
    fun <K, V> toTreeMap(map: Map<K, V>?): TreeMap<K, V> = if (map == null) TreeMap() else TreeMap(map)

    internal fun section(config: AdsConfigDto?, adType: AdType2, bidType: BidType): PostBidConfig? =
        when (adType) {
            AdType2.BANNER -> config?.bannerConfig?.let { if (bidType == BidType.PRE_BID) it.preBid else it.postBid }
            AdType2.INTERSTITIAL ->
                config?.interstitialConfig?.let { if (bidType == BidType.PRE_BID) it.preBidConfig else it.postBidConfig }
            AdType2.REWARDED ->
                config?.rewardedConfig?.let { if (bidType == BidType.PRE_BID) it.preBidConfig else it.postBidConfig }
        }

    // network names are matched as the registry reads them (any case, old names)
    private fun isListed(section: PostBidConfig?, adNetwork: AdNetwork): Boolean =
        section?.isEnabled == 1 && section.networks.orEmpty().any { AdNetwork.fromString(it) == adNetwork }
}
