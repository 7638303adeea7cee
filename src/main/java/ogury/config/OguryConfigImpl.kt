/*
 * Carries the Ogury settings as plain data; the constructor takes the pre-bid configs before the
 * post-bid ones, unlike the interface order, so positional calls must follow this order.
 */
package ogury.config

data class OguryConfigImpl(override val isEnabled: Boolean,
                           override val assetKey: String,
                           override val preBidBannerConfig: OguryBidConfigImpl,
                           override val preBidInterstitialConfig: OguryBidConfigImpl,
                           override val preBidRewardedConfig: OguryBidConfigImpl,
                           override val postBidBannerConfig: OguryBidConfigImpl,
                           override val postBidInterstitialConfig: OguryBidConfigImpl,
                           override val postBidRewardedConfig: OguryBidConfigImpl) : OguryConfig
