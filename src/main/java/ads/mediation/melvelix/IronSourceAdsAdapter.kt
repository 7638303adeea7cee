/*
 * Starts the IronSource SDK for demand-only ads and keeps the listener router's tracked instance
 * ids in step with the configuration. startInit builds an init request from the config's app key
 * and registers the router's shared interstitial and rewarded listeners. It then calls init, and
 * LevelSourceInitListener forwards the outcome to the given success or failure callback.
 * onConfigUpdated lets the base class take the new config first, then replaces both id collections
 * with the post-bid instance ids from that config.
 */
package ads.mediation.melvelix

import ads.config4.AdNetworkConfig
import ads.ironsource.IronSourceListenerRouter
import app.ads.mediation.IronSourceConfig
import app.init.AdEnvironment
import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import com.lorrafen.ads.AdNetwork
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds

class IronSourceAdsAdapter(
    network: AdNetwork,
    adNetworkConfig: AdNetworkConfig,
    adEnvironment: AdEnvironment
) : BaseAdNetworkWrapper<IronSourceConfig>(
    network,
    adNetworkConfig,
    adEnvironment
) {

    override fun startInit(
        successAction: InitSuccessAction,
        failureHandler: InitFailureHandler
    ) {
        // Only interstitial, rewarded and banner are declared as legacy ad formats in the request.
        val initRequest = InitRequest.Builder(config.appKey)
            .withLegacyAdFormats(
                listOf(
                    IronSourceAds.AdFormat.INTERSTITIAL,
                    IronSourceAds.AdFormat.REWARDED,
                    IronSourceAds.AdFormat.BANNER
                )
            )
            .build()

        val initListener = LevelSourceInitListener(successAction, failureHandler)
        // The router hands the SDK's demand-only callbacks to the loaders' listeners.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceListenerRouter.interstitialListener)
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceListenerRouter.rewardedVideoListener)
        // The listeners are set before this call, so the router is already in place when the SDK
        // starts.
        IronSourceAds.init(context, initRequest, initListener)
    }

    override fun onConfigUpdated(config: IronSourceConfig) {
        super.onConfigUpdated(config)
        // Updates the lists of instanceIds we are tracking
        IronSourceListenerRouter.rewardedVideoInstanceIds.apply {
            // Clearing first drops ids that are missing from the new config, so only the values of
            // the current instanceIds map remain tracked.
            clear()
            addAll(config.postBidRewardedConfig.instanceIds.values)
        }
        IronSourceListenerRouter.interstitialInstanceIds.apply {
            clear()
            addAll(config.postBidInterstitialConfig.instanceIds.values)
        }
    }

}
