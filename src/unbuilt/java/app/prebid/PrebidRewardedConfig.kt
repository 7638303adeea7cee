/*
 * Rewarded settings for the Prebid mediator; it passes 15_000L and 0.0 to AdTypeConfig and still
 * reports rewards as disabled.
 */
package app.prebid

import com.lorrafen.ads.AdConfig
import com.lorrafen.ads.AdType
import config.AdTypeConfig

class PrebidRewardedConfig : AdTypeConfig(AdType.REWARDED, 15_000L, 0.0) {

    override val mediator: AdConfig = AdConfig.PREBID

    override val isRewardEnabled: Boolean
        get() = false
}
