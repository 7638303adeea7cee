/*
 * Starts the HyBid SDK for this network with the configured app token and the application context,
 * and sends the outcome to the caller's success and failure handlers through an
 * InitialisationCallback.
 */
package app.ads.renmevan

import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import android.app.Application
import com.lorrafen.ads.AdNetwork
import ads.config4.AdNetworkConfig
import app.init.AdEnvironment
import net.pubnative.lite.sdk.HyBid
import pubnative.PubnativeConfig

public class RenmeVanAdapter(
    network: AdNetwork,
    config: AdNetworkConfig,
    environment: AdEnvironment
) : BaseAdNetworkWrapper<PubnativeConfig>(
    network, config, environment
) {
    override fun startInit(
        successAction: InitSuccessAction,
        failureHandler: InitFailureHandler
    ) {
        // The as cast throws if applicationContext is not an Application.
        HyBid.initialize(
            config.appToken,
            context.applicationContext as Application,
            InitialisationCallback(successAction, failureHandler)
        )
    }
}
