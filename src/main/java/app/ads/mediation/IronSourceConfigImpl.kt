/*
 * Holds IronSource settings as a plain data class, and its isAllowed result comes from the
 * interface.
 */
package app.ads.mediation

import ads.ironsource.bidconfig.IronSourceBidConfigImpl

/**
 * The constructor lists the three prebid configs before the three postbid ones, unlike the
 * interface, so positional calls must follow this order.
 */
data class IronSourceConfigImpl(
    override val isEnabled: Boolean,
    override val appKey: String,
    override val preBidBannerConfig: IronSourceBidConfigImpl,
    override val preBidInterstitialConfig: IronSourceBidConfigImpl,
    override val preBidRewardedConfig: IronSourceBidConfigImpl,
    override val postBidBannerConfig: IronSourceBidConfigImpl,
    override val postBidInterstitialConfig: IronSourceBidConfigImpl,
    override val postBidRewardedConfig: IronSourceBidConfigImpl
) : IronSourceConfig
