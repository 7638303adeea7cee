/*
 * Copies the banner, interstitial and rewarded slot UUIDs from the Amazon AdMob config into an
 * AmazonAdmobConfig. A null config or any missing link in the chain leaves that field empty.
 */
package app.ads.bid

import amazon.AmazonAdmobConfig
import app.config2.AdsConfigDto

internal object BidResponseMapper {

    fun toBidInfo(config: AdsConfigDto?): AmazonAdmobConfig {
        val banner = config?.networks?.amazonConfig?.admobConfig?.bannerSlotUuid.orEmpty()
        val interstitial =
            config?.networks?.amazonConfig?.admobConfig?.interSlotUuid.orEmpty()
        val rewarded =
            config?.networks?.amazonConfig?.admobConfig?.rewardedSlotUuid.orEmpty()

        return AmazonAdmobConfig(
            bannerSlotUuid = banner,
            interstitialSlotUuid = interstitial,
            rewardedSlotUuid = rewarded
        )
    }
}
