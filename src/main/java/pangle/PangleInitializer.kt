/*
 * Initializes the Pangle SDK for this ad network wrapper. If the SDK already reports a successful
 * init, the success callback runs at once. Otherwise a PAGConfig is built from the configured app
 * id plus an optional consent flag. PAGSdk.init is then called with a PangleInitCallback that
 * routes the outcome to the given handlers.
 */
package pangle

import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import ads.config4.AdNetworkConfig
import ads.easyads.EasyAdsLogging
import app.init.AdEnvironment
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.fragmentation.TikTokFragment
import pangle2.PangleConfig

internal class PangleInitializer(
    network: AdNetwork,
    config: AdNetworkConfig,
    environment: AdEnvironment
) : BaseAdNetworkWrapper<PangleConfig>(network, config, environment) {

    override fun startInit(successCallback: InitSuccessAction, failureCallback: InitFailureHandler) {
        val isInit = PAGSdk.isInitSuccess()

        if (!isInit) {
            val config = PAGConfig.Builder()
                .appId(config.appId)
                .apply {
                    val paConsent = TikTokFragment.paConsent
                    // Only 0 or 1 is forwarded; null or any other value leaves consent unset on
                    // the builder, for example 2 is skipped but still logged below.
                    paConsent?.takeIf { it == 1 || it == 0 }?.let {
                        setPAConsent(it)
                    }
                    EasyAdsLogging.d { "$adNetwork INIT setPAConsent (if 0 or 1) ($paConsent)" }
                }
                .build()

            PAGSdk.init(
                context,
                config,
                PangleInitCallback(successCallback, failureCallback)
            )
        } else {
            successCallback()
        }
    }
}
