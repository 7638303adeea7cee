package app.admob2

import app.adconfig.AdMobBidBannerNativeConfigImpl as NativeAdPreset
import app.adconfig.AdMobBidConfigImpl as StandardAdPreset

/**
 * Every preset is a constructor value, so changing one means building a new config.
 */
internal data class AdMobConfigImpl(
    override val isEnabled: Boolean,
    override val preBidBannerConfig: StandardAdPreset,
    override val preBidNativeBannerConfig: NativeAdPreset,
    override val preBidInterstitialConfig: StandardAdPreset,
    override val preBidRewardedConfig: StandardAdPreset,
    override val postBidBannerConfig: StandardAdPreset,
    override val postBidNativeBannerConfig: NativeAdPreset,
    override val postBidInterstitialConfig: StandardAdPreset,
    override val postBidRewardedConfig: StandardAdPreset
) : AdMobConfig
