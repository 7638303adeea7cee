/*
 * Amazon mediator loader for rewarded ads: it reads settings from the request's rewarded config on
 * every access and fixes the format to REWARDED.
 */
package ironsource.rewarded

import ads.amazon.AmazonAdTypeConfigImpl
import ads.max.interstitial.AmazonMediatorLoader
import app.ads.amazon.AdRequest2
import app.ads.amazon.AmazonAdFormat

internal class RewardedWaterfallConfig(
    adRequest: AdRequest2,
    adUnitId: String
) : AmazonMediatorLoader(
    adRequest,
    adUnitId
) {

    override val amperSettings: AmazonAdTypeConfigImpl
        get() = adRequest.config.rewardedConfig

    override val format: AmazonAdFormat = AmazonAdFormat.REWARDED

}
