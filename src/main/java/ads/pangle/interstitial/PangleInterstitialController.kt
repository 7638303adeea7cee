/*
 * Picks the PangleBidConfig for one bid type. settings reads the SDK config on each access and
 * returns the pre-bid or post-bid interstitial config that matches adType.
 */
package ads.pangle.interstitial

import adconfig2.PangleBidConfig
import app.ads.config.BidType
import ads.tiktok.TikTokAdUnit
import pangle.PangleInitializer

internal class PangleInterstitialController(
    private val adType: BidType,
    sdk: PangleInitializer,
) : TikTokAdUnit(sdk) {

    override val bidType: BidType
        get() = adType

    override val settings: PangleBidConfig
        get() = sdk.config.let {
            when (adType) {
                BidType.PRE_BID -> it.preBidInterstitialConfig
                BidType.POST_BID -> it.postBidInterstitialConfig
            }
        }
}
