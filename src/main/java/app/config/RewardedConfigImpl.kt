/*
 * Immutable data class implementing AdConfig2 that bundles the rewarded ad settings: pre-bid,
 * mediator and post-bid configs, price ceiling, retry delays and placements.
 */
package app.config

import app.auction.AdConfig2
import app.mediator.config.MediatorConfigImpl
import app.mediator.config.PriceCeilingConfigImpl
import bidding.config.BaseBidConfigImpl
import bidding.config.BasePostBidConfigImpl

internal data class RewardedConfigImpl(
    override val isEnabled: Boolean,
    val showWithoutConnection: Boolean,
    override val retryStrategy: ArrayList<Long>,
    override val placements: Set<String>,
    override val isShouldWaitPostBid: Boolean,
    override val isShouldWaitMediator: Boolean,
    override val preBidConfig: BaseBidConfigImpl,
    override val mediatorConfig: MediatorConfigImpl,
    override val postBidConfig: BasePostBidConfigImpl,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfigImpl,
    override val firstInitDelaySec: Int,
) : AdConfig2
