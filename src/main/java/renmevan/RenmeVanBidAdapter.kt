/*
 * Sets up the RenmeVan banner unit on top of the PubNative adapter base, with a fixed bid type,
 * and picks banner settings from the adapter config on each access.
 */
package renmevan

import ads.pubnative.PubNativeAdapterBase
import app.ads.config.BidType
import app.ads.renmevan.RenmeVanAdapter
import pubnative.config.PubnativeBidConfig

/**
 * Adapter for RenmeVan SDK.
 */
class RenmeVanBidAdapter(
    adapter: RenmeVanAdapter,
) : PubNativeAdapterBase(adapter) {

    override val bidType: BidType = BidType.POST_BID

    override val settings: PubnativeBidConfig
        get() = with(adapter.config) {
            // bidType is fixed at POST_BID in this final class, so only postBidBannerConfig is
            // ever returned.
            when (bidType) {
                BidType.PRE_BID -> preBidBannerConfig
                BidType.POST_BID -> postBidBannerConfig
            }
        }
}
