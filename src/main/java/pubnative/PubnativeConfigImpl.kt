/*
 * Holds PubNative settings as plain values; the inherited isAllowed chooses among the four bid
 * configs by ad config and ad type.
 */
package pubnative

import pubnative.config.PubnativeBidConfig

internal data class PubnativeConfigImpl(
    override val isEnabled: Boolean,
    override val appToken: String,
    override val preBidBannerConfig: PubnativeBidConfig,
    override val preBidInterstitialConfig: PubnativeBidConfig,
    override val postBidBannerConfig: PubnativeBidConfig,
    override val postBidInterstitialConfig: PubnativeBidConfig,
) : PubnativeConfig
