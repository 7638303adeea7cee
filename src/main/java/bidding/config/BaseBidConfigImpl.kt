package bidding.config

/** The pre-bid settings of the interstitial and rewarded formats: bids under [minPrice] are not taken. */
data class BaseBidConfigImpl(
    override val isEnabled: Boolean,
    val minPrice: Double,
) : BidConfig
