/*
 * Supplies the Amazon side of a rewarded load: the base mediator loader runs with the rewarded
 * format and reads its settings from the request's rewarded config.
 */
package ads.applovin

import app.ads.amazon.AdRequest2
import ads.amazon.AmazonAdTypeConfigImpl
import ads.max.interstitial.AmazonMediatorLoader
import app.ads.amazon.AmazonAdFormat

internal class AmazonRewardedLoader(
    adRequest: AdRequest2,
    tag: String
) : AmazonMediatorLoader(
    adRequest = adRequest,
    tag = tag
) {

    override val amperSettings: AmazonAdTypeConfigImpl
        get() = adRequest.config.rewardedConfig

    override val format: AmazonAdFormat = AmazonAdFormat.REWARDED
}
