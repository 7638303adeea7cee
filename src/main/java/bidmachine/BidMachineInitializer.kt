/*
 * Starts the BidMachine SDK for this ad network wrapper, using the seller id from the wrapper's
 * config.
 */
package bidmachine

import ads.bidmachine.BidMachineConfig
import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import app.init.AdEnvironment
import com.lorrafen.ads.AdNetwork
import ads.config4.AdNetworkConfig
import io.bidmachine.BidMachine

internal class BidMachineInitializer(
    network: AdNetwork,
    config: AdNetworkConfig,
    environment: AdEnvironment
) : BaseAdNetworkWrapper<BidMachineConfig>(network, config, environment) {

    override fun startInit(
        success: InitSuccessAction,
        failure: InitFailureHandler
    ) {
        // If the SDK is already initialized, initialization is skipped and success is reported at
        // once.
        if (BidMachine.isInitialized()) {
            success.invoke()
        } else {
            val sellerId = config.sellerId
            // The success action runs from the SDK's initialization callback, not directly after
            // this call returns.
            BidMachine.initialize(context, sellerId) {
                success.invoke()
            }
        }
    }
}
