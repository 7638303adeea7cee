/*
 * Subclasses AdMobBiddingAdapter so that its settings are the interstitial preset from the wrapper
 * config that matches bidType.
 */
package ads.admob.interstitial

import admob.AdMobBiddingAdapter
import app.ads.config.BidType
import app.admob.AdMobWrapperImpl
import app.adconfig.AdPreset

internal class AdMobLoadConfig(
        override val bidType: BidType,
        adMobWrapper: AdMobWrapperImpl
) : AdMobBiddingAdapter(adMobWrapper) {

    override val settings: AdPreset
        get() = with(wrapper.config) {
            // Same mapping as AdMobAuctionConfig and AdMobWrapper; keep the three in step when
            // presets change.
            when (bidType) {
                BidType.PRE_BID -> preBidInterstitialConfig
                BidType.POST_BID -> postBidInterstitialConfig
            }
        }
}
