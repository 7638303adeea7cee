/*
 * Holds the immutable banner settings for each stage (pre-bid, mediator, post-bid), plus refresh,
 * retry and protection options, behind the BannerConfig2 interface.
 */
package ads.config

import bannerconfig.BannerConfig2
import bidding.config.BasePostBidConfigImpl
import bidding.config.BaseBidConfigImpl
import app.mediator.config.BannerMediatorConfigImpl
import app.mediator.config.PriceCeilingConfigImpl

internal data class BannerConfigImpl internal constructor(
    override val isEnabled: Boolean,
    override val placements: Set<String>,
    override val shouldWaitPostBid: Boolean,
    private val shouldWaitMediator: Boolean,
    override val retryStrategy: ArrayList<Long>,
    val refreshStrategy: List<RefreshRateConfig>,
    val preBidConfig: BaseBidConfigImpl,
    override val mediatorConfig: BannerMediatorConfigImpl,
    val postBidConfig: BasePostBidConfigImpl,
    override val threadCountLimit: Int?,
    val autoReuse: Boolean,
    val neededTimeMillis: Long,
    override val priceCeiling: PriceCeilingConfigImpl,
    val googleCcProtectConfig: GoogleCcProtectConfig,
    override val firstInitDelaySec: Int
) : BannerConfig2
