/*
 * Network config reached through a mediation SDK: the network is read from networkConfig, three
 * unit configs cover interstitial, rewarded and banner, and mediator checks reuse isAllowed with
 * MEDIATOR.
 */
package ads.config4

import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.MediationSdkConfig

interface MediatorAdNetworkConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = networkConfig.network

    val networkConfig: MediationSdkConfig

    val interstitialConfig: AdUnitConfig

    val rewardedConfig: AdUnitConfig

    val bannerConfig: AdUnitConfig

    fun isAllowedByMediator(adType: AdType2): Boolean {
        return isAllowed(adType, AdConfig2.MEDIATOR)
    }

}
