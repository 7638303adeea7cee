/*
 * Builds a Miterix bid config for one ad type from the pre-bid or post-bid section of the ads
 * config. Each subclass supplies only the placement map for its ad type. buildConfig combines that
 * map with the dynamic spot settings, the inherited id-based check and a bid strategy, then logs
 * the result.
 */
package app.ads.miterix

import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto.MiterixConfigDto.MiterixBidConfigDto
import app.bidconfig.MiterixBidConfig
import app.ads.config.BidType
import bidding.isActive
import bidding.isConfigured
import bidding.logger
import bidding.toTreeMap
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import ads.config4.AdUnitConfig
import app.mediation.bid.BidStrategy
import app.mediation.bid.MapCheckedBidStrategy
import util.asBoolean
import java.util.SortedMap
import java.util.logging.Level

/**
 * Maps the Miterix pre-bid or post-bid section of the ads config into an MiterixBidConfig
 * for one ad type.
 */
abstract class MiterixConfigMapper(
    override val adType: AdType2,
) : MapCheckedBidStrategy<MiterixBidConfig>() {

    /**
     * Returns price-sorted placement ids for this mapper's ad type, or null when none are
     * configured.
     */
    abstract fun getPlacementIds(
        config: AdsConfigDto?,
        bidType: BidType,
    ): SortedMap<Double, String>?

    override val adNetwork: AdNetwork = AdNetwork.Miterix

    /**
     * Needs no call order. Each call reads the config afresh and returns a new MiterixBidConfig.
     */
    fun buildConfig(
        config: AdsConfigDto?,
        mediatorConfig: AdUnitConfig,
        bidType: BidType,
    ): MiterixBidConfig {
        val placementIds = getPlacementIds(config, bidType).toTreeMap()

        // Fetched again here because the dynamic flag and dynamic spot ids are not part of the
        // placement map.
        val miterixBidConfig = findPlacementConfig(config, bidType)

        // The per-type dynamic id is used only when the section exists and its dynamic flag reads
        // true. For example, INTERSTITIAL with interDynamic "  abc " gives "abc", and a blank or
        // missing value gives "".
        val dynamicSpotId = if (miterixBidConfig != null && asBoolean(false, miterixBidConfig.dynamic)) {
            when (adType) {
                AdType2.BANNER -> miterixBidConfig?.bannerDynamic
                AdType2.INTERSTITIAL -> miterixBidConfig?.interDynamic
                AdType2.REWARDED -> miterixBidConfig?.rewardedDynamic
            }
                ?.trim()
                .orEmpty()
        } else {
            ""
        }

        // Requires both the dynamic flag and a non-empty trimmed id, so a flag set with a blank id
        // stays off.
        val isDynamicEnabled = asBoolean(false, miterixBidConfig?.dynamic)
                && dynamicSpotId.isNotEmpty()

        // Id-based check inherited from MapCheckedBidStrategy, given the cleaned placement map.
        val isEnabledById = isAllowedById(bidType, config, mediatorConfig, placementIds)

        // Enabled by the mediator placements, or by an active network with a dynamic spot id.
        val isEnabled = (isEnabledById
                || ((config.isActive(adType, adNetwork) || config.isConfigured(adType, adNetwork)) && isDynamicEnabled).and(dynamicSpotId.isNotEmpty()))

        // The bid strategy is built whether or not the network ends up enabled.
        val bidStrategyConfig = BidStrategy.createBid(
            adsConfig = config,
            networkConfig = miterixBidConfig,
            adType = adType,
            bidType = bidType
        )

        val networkConfig = MiterixBidConfig(
            isEnabled = isEnabled,
            placementIds = placementIds,
            bidStrategyConfig = bidStrategyConfig,
            dynamicSpotId = dynamicSpotId,
            isDynamicEnabled = isDynamicEnabled,
        )

        // Logging at CONFIG level through the bid type's logger, so pre-bid and post-bid mappings
        // are logged separately.
        bidType.logger.log(Level.CONFIG) {
            "[MiterixConfig][$adType][$bidType] mapped config: isEnabled=$isEnabled, isDynamicEnabled=$isDynamicEnabled, dynamicSpotId='$dynamicSpotId', placementIds=$placementIds"
        }

        return networkConfig
    }

    companion object {
        @JvmStatic
        fun findPlacementConfig(
            config: AdsConfigDto?,
            bidType: BidType,
        ): MiterixBidConfigDto? {
            // The when covers both bid types, and a null config or missing networks section yields
            // null.
            return when (bidType) {
                BidType.PRE_BID -> config?.networks?.miterixConfig?.preBidConfig
                BidType.POST_BID -> config?.networks?.miterixConfig?.postBidConfig
            }
        }
    }
}
