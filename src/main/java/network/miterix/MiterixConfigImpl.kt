/*
 * Holds a Miterix configuration in a data class, so configs with equal fields compare equal;
 * adNetwork and isAllowed come from MiterixConfig's defaults.
 */
package network.miterix

import app.bidconfig.MiterixBidConfig

internal data class MiterixConfigImpl(
    override val isEnabled: Boolean,
    override val id: String,
    override val preBidBannerConfig: MiterixBidConfig,
    override val preBidInterstitialConfig: MiterixBidConfig,
    override val preBidRewardedConfig: MiterixBidConfig,
    override val postBidBannerConfig: MiterixBidConfig,
    override val postBidInterstitialConfig: MiterixBidConfig,
    override val postBidRewardedConfig: MiterixBidConfig
) : MiterixConfig
