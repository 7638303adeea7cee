package bidding.config

/** The post-bid settings of the interstitial and rewarded formats. */
data class BasePostBidConfigImpl(
    override val isEnabled: Boolean,
    override val isReuseEnabled: Boolean,
    override val auctionTimeout: Long,
    override val minPrice: Double,
    override val galdaLorPercent: Map<Double, Double>,
    override val poundConfig: PoundConfig,
) : PostBidConfig
