/*
 * Contract for refresh timing in which the show time can depend on the ad network.
 */
package ads.config

import com.lorrafen.ads.AdNetwork

interface RefreshRateConfig {

    val defaultTimeShowMillis: Long

    val precacheTimeLoadMillis: Long

    val switchBarrier: Int

    fun getTimeShowMillis(network: AdNetwork?): Long
}
