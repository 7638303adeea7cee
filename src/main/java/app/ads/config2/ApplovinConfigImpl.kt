package app.ads.config2

import applovin2.ApplovinBidConfigImpl

/** Applovin's bidding section of the ads config: its pre-bid and post-bid config per ad type. */
internal data class ApplovinConfigImpl(
    override val isEnabled: Boolean,
    override val preBidBannerConfig: ApplovinBidConfigImpl,
    override val preBidConfig: ApplovinBidConfigImpl,
    override val preBidRewardedConfig: ApplovinBidConfigImpl,
    override val postBidBannerConfig: ApplovinBidConfigImpl,
    override val postBidConfig: ApplovinBidConfigImpl,
    override val postBidRewardedConfig: ApplovinBidConfigImpl,
) : ApplovinConfig
