package ironsource.rewarded

import ads.amazon.AmazonAdTypeConfigImpl as AmazonAdTypeConfig
import ads.max.interstitial.AmazonMediatorLoader as BaseAmazonBidLoader
import app.ads.amazon.AdRequest2 as AdRequest
import app.ads.amazon.AmazonAdFormat

/**
 * Amazon bid loader for rewarded ads.
 */
internal class RewardedWaterfallConfig(
    adRequest: AdRequest,
    adUnitId: String
) : BaseAmazonBidLoader(
    adRequest,
    adUnitId
) {

    /**
     * Read on each access, so a replaced provider config takes effect without rebuilding this
     * loader.
     */
    override val amperSettings: AmazonAdTypeConfig
        get() = adRequest.config.rewardedConfig

    override val format: AmazonAdFormat = AmazonAdFormat.REWARDED

}
