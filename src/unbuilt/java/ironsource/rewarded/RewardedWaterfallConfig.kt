package ironsource.rewarded

import ads.amazon.AmazonAdTypeConfig
import amazon.loader.BaseAmazonBidLoader
import bid.AdRequest

/**
 * Amazon bid loader for rewarded ads.
 */
internal class RewardedWaterfallConfig(
    adRequest: AdRequest,
    adUnitId: String
) : BaseAmazonBidLoader<AmazonAdTypeConfig>(
    adRequest,
    adUnitId
) {

    /**
     * Read on each access, so a replaced provider config takes effect without rebuilding this
     * loader.
     */
    override val config: AmazonAdTypeConfig
        get() = provider.config.rewardedBidConfig

}
