/*
 * Composite rewarded adapter that passes its bid type and wrapper to the direct and bidding
 * adapters it creates, so all three resolve the same rewarded preset.
 */
package app.admob.rewarded

import app.ads.config.BidType
import app.admob.AdMobWrapperImpl
import admob.AdMobCompositeAdapter
import admob.AdMobBiddingAdapter
import admob.AdMobDirectAdapter
import app.adconfig.AdPreset

internal class AdMobRewardedBidWrapper(
    override val bidType: BidType,
    adMobWrapper: AdMobWrapperImpl,
) : AdMobCompositeAdapter(bidType, adMobWrapper) {

    override val settings: AdPreset get() {
        return when (bidType) {
            BidType.PRE_BID -> wrapper.config.preBidRewardedConfig
            BidType.POST_BID -> wrapper.config.postBidRewardedConfig
        }
    }

    /**
     * A new adapter is built on each call, sharing this wrapper.
     */
    override fun getDirectAdapter(): AdMobDirectAdapter {
        return AdMobRewardedBidProvider(
            bidType = bidType,
            adMobWrapper = wrapper,
        )
    }

    override fun getBiddingAdapter(): AdMobBiddingAdapter {
        return AdMobInterstitialBidProvider(
            bidType = bidType,
            adMobWrapper = wrapper,
        )
    }
}
