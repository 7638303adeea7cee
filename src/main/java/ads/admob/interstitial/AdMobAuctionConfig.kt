/*
 * Subclasses AdMobDirectAdapter so that its settings are the interstitial preset from the wrapper
 * config that matches bidType.
 */
package ads.admob.interstitial

import admob.AdMobDirectAdapter
import app.ads.config.BidType
import app.admob.AdMobWrapperImpl
import app.adconfig.AdPreset

internal class AdMobAuctionConfig(
        override val bidType: BidType,
        adMobWrapper: AdMobWrapperImpl
) : AdMobDirectAdapter(adMobWrapper) {

    override val settings: AdPreset
        get() = with(wrapper.config) {
            // The when is exhaustive, so a new BidType value will not compile until a branch is
            // added here.
            when (bidType) {
                BidType.PRE_BID -> preBidInterstitialConfig
                BidType.POST_BID -> postBidInterstitialConfig
            }
        }
}
