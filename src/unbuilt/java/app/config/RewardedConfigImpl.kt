package app.config

import adconfig.AdConfig2
import app.mediator.config.MediatorConfigImpl
import app.mediator.config.PriceCeilingConfigImpl
import bidding.config.BaseBidConfigImpl
import bidding.config.BasePostBidConfigImpl

/**
 * Immutable rewarded-ad settings; as a data class, equality compares every field, so any changed
 * value counts as a new config.
 */
data class RewardedConfigImpl(
    override val isEnabled: Boolean,
    val showWithoutConnection: Boolean,
    override val retryStrategy: ArrayList<Long>,
    override val placements: Set<String>,
    override val shouldWaitPostBid: Boolean,
    override val shouldWaitMediator: Boolean,
    override val preBidConfig: BaseBidConfigImpl,
    override val mediatorConfig: MediatorConfigImpl,
    override val postBidConfig: BasePostBidConfigImpl,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfigImpl,
    override val firstInitDelaySec: Int,
) : AdConfig2
