/*
 * Starts the Google Mobile Ads SDK for the given network, config and environment, and reports
 * completion through an InitCompleteListener that wraps the success action.
 */
package adapter.admob

import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import ads.config4.AdNetworkConfig
import ads.googleconfig.GoogleAdManagerConfig
import app.init.AdEnvironment
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds

class AdMobInitializer(
    network: AdNetwork,
    config: AdNetworkConfig,
    environment: AdEnvironment
) : BaseAdNetworkWrapper< GoogleAdManagerConfig>(
    network,
    config,
    environment
) {

    override fun startInit(successAction: InitSuccessAction, failureHandler: InitFailureHandler) {
        // The listener runs the success action once the SDK reports its initialization status,
        // whatever that status contains.
        val initCompleteListener = InitCompleteListener(successAction)
        MobileAds.initialize(context, initCompleteListener)
    }
}
