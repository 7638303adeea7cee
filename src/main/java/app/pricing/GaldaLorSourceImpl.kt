/*
 * Derives a per-ad-type price ceiling from the configured threshold-to-price map and the
 * ValdeRiaStore show counters, and advances those counters as impressions are recorded. priceFor
 * only reads the counters and recordImpression only writes them, so each recorded impression can
 * move the next ceiling to a higher threshold.
 */
package app.pricing

import ads.config5.AdsConfig
import ads.easyads.EasyAdsLogging
import app.valderia.ValdeRiaStore
import com.lorrafen.ads.AdType2
import java.util.TreeMap

internal class GaldaLorSourceImpl(
    initialConfig: AdsConfig,
    val impressionCounters: ValdeRiaStore,
) : GaldaLorSource {
    val logTag = "[${GaldaLorSourceImpl::class.java.simpleName}]"

    val configDelegate = ConfigObserver(initialConfig, this)

    private var config: AdsConfig by configDelegate

    override fun priceFor(ad: AdType2): Double? {
        // Looks up the impression about to be shown: a stored count of 2 is treated as 3.
        val impressionsCount = when (ad) {
            AdType2.BANNER -> impressionCounters.bannerShowCounter
            AdType2.INTERSTITIAL -> impressionCounters.interstitialShowCounter
            AdType2.REWARDED -> impressionCounters.rewardedShowCounter
        } + 1

        val priceCeilingConfig = when (ad) {
            AdType2.BANNER -> config.bannerConfig.priceCeiling
            AdType2.INTERSTITIAL -> config.interstitialConfig.priceCeiling
            AdType2.REWARDED -> config.rewardedConfig.priceCeiling
        }.takeIf { it.isEnabled }

        // Disabled ceilings fall back to an empty map. With thresholds {1: 0.5, 5: 1.2}, a count
        // of 3 gives 0.5 and a count of 6 gives 1.2.
        val prices = priceCeilingConfig?.priceCeiling ?: TreeMap()

        // Price of the highest impression threshold that does not exceed the upcoming impression count
        val basePrice = prices.keys.toList()
            .takeIf { it.isNotEmpty() && impressionsCount >= it.first() }
            ?.findLast { it <= impressionsCount }
            ?.let { prices[it] } ?: 0.0

        // A zero price, which includes the case where no threshold matches, means no ceiling and
        // returns null.
        val priceCeiling = if (basePrice > 0.0) {
            basePrice
        } else {
            null
        }

        return priceCeiling
    }

    override fun recordImpression(ad: AdType2) {
        val count = when (ad) {
            AdType2.BANNER -> {
                // Increments the stored counter, then reads it back so the log shows the new
                // value.
                impressionCounters.bannerShowCounter++
                impressionCounters.bannerShowCounter
            }
            AdType2.INTERSTITIAL -> {
                impressionCounters.interstitialShowCounter++
                impressionCounters.interstitialShowCounter
            }
            AdType2.REWARDED -> {
                impressionCounters.rewardedShowCounter++
                impressionCounters.rewardedShowCounter
            }
        }
        EasyAdsLogging.fine { "$logTag: onImpression ${ad.name}:$count" }
    }
}
