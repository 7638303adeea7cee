/*
 * Wraps the InMobi SDK as an ad network whose initialisation result is reported through the
 * success and failure callbacks of the base wrapper. startInit always runs InMobiSdk.init on the
 * main thread: directly when already there, otherwise by posting an InMobiInitTask to the main
 * looper.
 */
package app.inmobi2

import android.os.Handler
import android.os.Looper
import app.ads.utils.isMainThread
import com.lorrafen.ads.AdNetwork
import com.inmobi.sdk.InMobiSdk
import ads.config4.AdNetworkConfig
import app.init.AdEnvironment
import adinit.BaseAdNetworkWrapper
import adinit.InitSuccessAction
import adinit.InitFailureHandler
import inmobi.InMobiConfig

public class InMobiAdapter internal constructor(
    network: AdNetwork,
    config: AdNetworkConfig,
    environment: AdEnvironment
) : BaseAdNetworkWrapper<InMobiConfig>(network, config, environment) {

    override fun startInit(onSuccess: InitSuccessAction, onFailure: InitFailureHandler) {
        // On the main thread the SDK is initialised synchronously; from any other thread the same
        // call is deferred to the main looper, so startInit may return before init has even begun.
        if (isMainThread()) {
            InMobiSdk.init(
                context, config.id, null,
                InMobiInitListener(onSuccess, onFailure)
            )
        } else {
            //noinspection HandlerLeak
            Handler(Looper.getMainLooper())
                .post(InMobiInitTask(this, onSuccess, onFailure))
        }
    }

}
