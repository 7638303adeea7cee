/*
 * Initializes the Fyber Marketplace SDK for the Miterix network with the configured id and reports
 * through the success and failure callbacks. Location use is turned off before every check. An SDK
 * that is already initialized succeeds at once, with no second initialize call.
 */
package ads.miterix

import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import ads.config4.AdNetworkConfig
import app.init.AdEnvironment
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import network.miterix.MiterixConfig

internal class MiterixInitializerImpl(
    adNetwork: AdNetwork,
    adNetworkConfig: AdNetworkConfig,
    adEnvironment: AdEnvironment
) : BaseAdNetworkWrapper<MiterixConfig>(adNetwork, adNetworkConfig, adEnvironment), MiterixInitializer {
    override fun startInit(
        onSuccess: InitSuccessAction,
        onFail: InitFailureHandler
    ) {
        InneractiveAdManager.setUseLocation(false)
        if (InneractiveAdManager.wasInitialized()) {
            onSuccess()
        } else {
            InneractiveAdManager.initialize(
                context,
                config.id,
                OnFyberMarketplaceInitializedListener { status ->
                    if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) onSuccess()
                    else onFail(Exception(status.name))
                }
            )
        }
    }
}
