package ads.applovin

import app.ads.amazon.AdRequest2 as AdRequest
import ads.amazon.AmazonAdTypeConfigImpl as AdmAmperTypeSettings
import ads.max.interstitial.AmazonMediatorLoader as CachedBidAdapter
import app.ads.amazon.AmazonAdFormat

internal class AmazonRewardedLoader(
    adRequest: AdRequest,
    tag: String
) : CachedBidAdapter(
    adRequest = adRequest,
    tag = tag
) {

    /**
     * Settings are read on every access, so changes to the shared settings apply to the next bid.
     */
    override val amperSettings: AdmAmperTypeSettings
        get() = adRequest.config.rewardedConfig

    override val format: AmazonAdFormat = AmazonAdFormat.REWARDED
}
