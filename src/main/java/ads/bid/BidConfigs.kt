package ads.bid

import bidding.config.BaseBidConfigImpl
import bidding.config.BasePostBidConfigImpl
import bidding.config.PostBidConfig
import bidding.config.PostBidPoundConfigImpl
import bidding.config.PoundConfig

/**
 * A format's pre-bid settings as the auction's config: the pre-bid's switch and lowest price, no
 * reuse of cached bids, one request at the first price (the default pound), and no auction timeout of its own (each adapter's
 * load keeps its own).
 */
fun toBidConfig(config: BaseBidConfigImpl): PostBidConfig = BasePostBidConfigImpl(
    isEnabled = config.isEnabled,
    isReuseEnabled = false,
    auctionTimeout = Long.MAX_VALUE,
    minPrice = config.minPrice,
    galdaLorPercent = emptyMap(),
    poundConfig = PostBidPoundConfigImpl(emptySet(), listOf(0.0), PoundConfig.PoundType.Fixed, false),
)
