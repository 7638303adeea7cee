/*
 * Holds one immutable set of values, so the allow check and network identity come from the
 * interface defaults, and equality compares all eight fields.
 */
package pangle2

import adconfig2.PangleBidConfig

internal data class PangleConfigImpl(
    override val isEnabled: Boolean,
    override val appId: String,
    override val preBidBannerConfig: PangleBidConfig,
    override val preBidInterstitialConfig: PangleBidConfig,
    override val preBidRewardedConfig: PangleBidConfig,
    override val postBidBannerConfig: PangleBidConfig,
    override val postBidInterstitialConfig: PangleBidConfig,
    override val postBidRewardedConfig: PangleBidConfig
) : PangleConfig
