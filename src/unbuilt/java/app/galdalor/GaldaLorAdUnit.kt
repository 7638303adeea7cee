/*
 * Builds the post-bid settings for one ad type from a nullable remote config, A/B values and
 * mediation settings. createAdInfo is the entry point: it gathers enablement, cache reuse, two
 * counters read through the base class, the floor price, a price-floor map and the network step
 * config into one BasePostBidConfigImpl. parsePriceFloors and buildPostbidNetworks fall back to
 * defaults rather than throwing, so a missing config still produces a result.
 */
package app.galdalor

import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.MediationSdkConfig

import app.adconfig.BiddingAdTypeConfig
import app.config2.FullScreenPostBidConfigDto
import app.config2.PostBidConfig
import app.log.PostBidLog
import app.util.math.RangeUtils

import bidding.config.BasePostBidConfigImpl
import bidding.config.DefaultPoundConfig
import bidding.config.PoundConfig

import java.util.SortedMap
import java.util.logging.Level

abstract class GaldaLorAdUnit(
    adType: AdType2,
    defaultLongValue: Long,
    defaultDoubleValue: Double,
    val floorPrice: Double,
) : BiddingAdTypeConfig(adType, defaultLongValue, defaultDoubleValue) {

    override val bidType: AdConfig2 = AdConfig2.POSTBID

    override val isEnabled: Boolean = true

    fun getFloorPrice(config: PostBidConfig?): Double {
        // floorPrice is the default used when galdaLorStep is missing or not accepted.
        return RangeUtils.coerceInOrDefault(config?.galdaLorStep, 0.0, defaultVal = floorPrice)
            .toDouble()
    }

    fun createAdInfo(
        config: FullScreenPostBidConfigDto?,
        abTestingConfig: Map<String, String>,
        mediatorNetwork: MediationSdkConfig,
    ): BasePostBidConfigImpl {
        // Cache reuse needs both the mediator's banner flag and a true result from
        // RangeUtils.toBooleanFlag on reuseEnable. The interstitial flag also decides whether
        // buildPostbidNetworks reads the pound section at all.
        return BasePostBidConfigImpl(
            isEnabled = isProviderEnabled(config, abTestingConfig),
            isCacheEnabled = mediatorNetwork.isBannerEnabled &&
                RangeUtils.toBooleanFlag(false, config?.reuseEnable),
            loadFailCount = readLongValue(config),
            requestFailCount = readDoubleValue(config),
            floorPrice = getFloorPrice(config),
            priceFloors = parsePriceFloors(config),
            networks = buildPostbidNetworks(config, mediatorNetwork),
            interstitialEnabled = mediatorNetwork.isInterstitialEnabled,
        )
    }

    fun parsePriceFloors(
        config: PostBidConfig?,
    ): SortedMap<Double, Number> {
        return try {
            config?.galdaLorP?.mapKeys { (key, value) ->
                val price = key.toDouble()
                if (price < 0.0 || value.toDouble() <= 0.0) throw IllegalArgumentException(
                    "$price < 0 || $value <= 0",
                )
                price
            }?.toSortedMap() ?: sortedMapOf()
        } catch (e: Throwable) {
            val log = PostBidLog.log
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "invalid price_floor_p config", e)
            }
            sortedMapOf()
        }
    }

    companion object {

        fun buildPostbidNetworks(
            config: PostBidConfig?,
            mediatorNetwork: MediationSdkConfig,
        ): PoundConfig {
            // Without interstitials on the mediator, the pound section is ignored and a
            // DefaultPoundConfig is returned.
            if (!mediatorNetwork.isInterstitialEnabled) return DefaultPoundConfig()
            val poundConfig = config?.pound
            // Each listed network name gets a _postbid suffix before AdNetwork.fromString, so
            // "abc" is looked up as "abc_postbid". Duplicates collapse in the set. No fallback
            // config is passed, so PriceSteps defaults fill any gaps.
            return PriceSteps.buildPriceSteps(
                firstConfig = poundConfig,
                fallbackConfig = null,
                customNetworks = poundConfig?.networks
                    ?.map { AdNetwork.fromString("${it}_postbid") }
                    ?.toSet()
                    .orEmpty(),
            )
        }
    }
}
