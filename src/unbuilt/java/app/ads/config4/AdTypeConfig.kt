/*
 * Base for per-ad-type post-bid settings. It reads a timeout and a minimum price from an optional
 * PostBidConfig, falling back through ConfigValues to the subclass defaults, and decides whether
 * the config's listed networks allow this ad type's provider.
 */
package app.ads.config4

import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdType2
import app.config2.PostBidConfig
import app.util.math.ConfigValues
import ads.config4.AdNetworkConfig
import app.ads.config.AdsConfigFilter

abstract class AdTypeConfig(
    val adType: AdType2,
    val defaultLongValue: Long,
    val defaultDoubleValue: Double
) {
    abstract val isEnabled: Boolean

    abstract val adProvider: AdConfig2

    fun readLongValue(config: PostBidConfig?): Long {
        return (ConfigValues.orDefault(config?.getTmax(), 150L, false, null, defaultLongValue, 14) as Number).toLong()
    }

    fun readDoubleValue(config: PostBidConfig?): Double {
        return (ConfigValues.orDefault(config?.getMinPrice(), 0.0,
            false, null, defaultDoubleValue, 12
        ) as Number).toDouble()
    }

    fun isProviderEnabled(config: PostBidConfig?, map: Map<String, AdNetworkConfig>): Boolean {
        var set: Set<String>? = null
        val integer: Int? = config?.isEnabled()
        // Returns false unless ConfigValues.isEnabled accepts the subclass flag together with the
        // config's integer. It also returns false when config is null or lists no networks, and an
        // empty set gives false from any.
        if (ConfigValues.isEnabled(isEnabled, integer)) {
            if (config != null) {
                set = config.getNetworks()
            }
            val provider = adProvider
            if (set != null) {
                // True as soon as any listed network passes the filter.
                return set.asSequence().map(AdsConfigFilter(map, adType, provider)).any { it }
            }
        }
        return false
    }
}
