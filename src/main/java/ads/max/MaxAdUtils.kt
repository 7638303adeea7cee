/*
 * Reads the ad source and placement from a MAX ad's values, and for Amazon ads uses
 * Amazon-specific keys first.
 */
package ads.max

import android.os.Bundle
import app.viewbinding.hasText
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork

internal object MaxAdUtils {

    /**
     * Returns null when no source is found, so no bundle is created.
     */
    fun MaxAd.toBundle(): Bundle? = getAdSource(this)?.let { source ->
        Bundle(1).also {
            it.putString("ad_source", source)
        }
    }

    /**
     * The hashed bidder id is used only when it passes hasText and the network maps to Amazon.
     * Otherwise dsp_name is tried, then ad_source.
     */
    fun getAdSource(ad: MaxAd): String? = with(ad) { getAdValue("amazon_hashed_bidder_id")
        .takeIf {
            hasText(it) && AdNetworkMapper.toAdNetwork(networkName) == AdNetwork.Amazon
        }
        ?: getAdValue("dsp_name")
        ?: getAdValue("ad_source") }

    fun getPricePointOrPlacement(ad: MaxAd): String? = with(ad) {
        val dspName = getAdValue("amazon_price_point").takeIf {
            hasText(it) && AdNetworkMapper.toAdNetwork(networkName) == AdNetwork.Amazon
        }
        // If the Amazon price point is missing or not applicable, the ad's network placement is
        // returned.
        dspName ?: networkPlacement
    }
}
