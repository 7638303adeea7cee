/*
 * Starts the Ogury SDK as one network behind BaseAdNetworkWrapper. startInit reads the asset key
 * from its OguryConfig and passes the success and failure actions to Ogury.start inside an
 * OguryStartListener, so the SDK's own callback decides which action runs.
 */
package ogury

import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import app.init.AdEnvironment
import ads.config4.AdNetworkConfig
import com.lorrafen.ads.AdNetwork
import com.ogury.sdk.Ogury
import ogury.config.OguryConfig

class OguryInitializer(
    network: AdNetwork,
    oguryAdNetworkConfig: AdNetworkConfig,
    adEnvironment: AdEnvironment
) : BaseAdNetworkWrapper<OguryConfig>(
    network,
    oguryAdNetworkConfig,
    adEnvironment
) {

    override fun startInit(
        onSuccessAction: InitSuccessAction,
        onFailureAction: InitFailureHandler
    ) {
        val assetKey = config.assetKey
        val startListener = OguryStartListener(
            onStartedCallback = onSuccessAction,
            onFailedCallback = onFailureAction,
        )
        Ogury.start(context, assetKey, startListener)
    }
}
