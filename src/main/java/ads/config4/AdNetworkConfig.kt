/*
 * Contract for an ad network with an on/off flag and a check for whether a given ad type is
 * allowed under a given ad config.
 */
package ads.config4

import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

interface AdNetworkConfig {

    val adNetwork: AdNetwork

    val isEnabled: Boolean

    fun isAllowed(
        adType: AdType2,
        adConfig: AdConfig2
    ): Boolean
}
