/*
 * Sets banner refresh timing, with an optional per-network show time that falls back to a default.
 */
package ads.config

import com.lorrafen.ads.AdNetwork

internal data class BannerRefreshRateImpl(
    override val defaultTimeShowMillis: Long,
    private val timeShowMillisByNetwork: Map<AdNetwork, Long>,
    override val precacheTimeLoadMillis: Long,
    override val switchBarrier: Int
) : RefreshRateConfig {

    /**
     * A null network, or one whose unifyAdNetwork() result has no map entry, yields
     * defaultTimeShowMillis.
     */
    override fun getTimeShowMillis(network: AdNetwork?): Long =
        network?.let { timeShowMillisByNetwork[it.unifyAdNetwork()] } ?: defaultTimeShowMillis
}
