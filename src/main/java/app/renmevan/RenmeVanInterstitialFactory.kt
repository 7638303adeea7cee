/*
 * Tells the shared PubNative adapter base which bid kind it serves and picks the matching
 * interstitial settings from the adapter config. PRE_BID yields preBidInterstitialConfig and
 * POST_BID yields postBidInterstitialConfig.
 */
package app.renmevan

import ads.pubnative.PubNativeAdapterBase
import app.ads.config.BidType
import app.ads.renmevan.RenmeVanAdapter
import pubnative.config.PubnativeBidConfig

class RenmeVanInterstitialFactory(
    private val adType: BidType,
    renmeVanAdapter: RenmeVanAdapter,
) : PubNativeAdapterBase(renmeVanAdapter) {

    override val bidType: BidType
        get() = adType

    override val settings: PubnativeBidConfig
        get() = adapter.config.run {
            when (adType) {
                BidType.PRE_BID -> preBidInterstitialConfig
                BidType.POST_BID -> postBidInterstitialConfig
            }
        }
}
