package ads.applovin

import ads.amazon.AdRequest
import ads.amazon.config.AdmAmperTypeSettings
import valsanor.CachedBidAdapter

internal class AmazonRewardedLoader(
    adRequest: AdRequest,
    tag: String
) : CachedBidAdapter(
    adRequest = adRequest,
    loggingTag = tag
) {

    /**
     * Settings are read on every access, so changes to the shared settings apply to the next bid.
     */
    override val amperSettings: AdmAmperTypeSettings
        get() = AmazonSettings.get().rewarded
}
