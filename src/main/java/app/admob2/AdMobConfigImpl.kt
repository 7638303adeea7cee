/*
 * Holds the AdMob settings as data-class values, one per preset plus the overall isEnabled flag,
 * which the inherited isAllowed reads directly. Plain presets use AdMobBidConfigImpl; native
 * banner presets use AdMobBidBannerNativeConfigImpl.
 */
package app.admob2

import app.adconfig.AdMobBidBannerNativeConfigImpl
import app.adconfig.AdMobBidConfigImpl

internal data class AdMobConfigImpl(
    override val isEnabled: Boolean,
    override val preBidBannerConfig: AdMobBidConfigImpl,
    override val preBidNativeBannerConfig: AdMobBidBannerNativeConfigImpl,
    override val preBidInterstitialConfig: AdMobBidConfigImpl,
    override val preBidRewardedConfig: AdMobBidConfigImpl,
    override val postBidBannerConfig: AdMobBidConfigImpl,
    override val postBidNativeBannerConfig: AdMobBidBannerNativeConfigImpl,
    override val postBidInterstitialConfig: AdMobBidConfigImpl,
    override val postBidRewardedConfig: AdMobBidConfigImpl
) : AdMobConfig
