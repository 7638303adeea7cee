package app.adconfig

import ads.admob.nativebanner.NativeBannerTemplate
import ads.config4.AdNetworkAuctionConfigImpl
import amazon.AmazonAdmobConfig
import app.value.DoubleBox
import java.util.TreeMap

/**
 * @property [template] Template of the native banner ad.
 * @property [isSmart] Defines whether the native banner ad is a smart one.
 */
data class AdMobBidBannerNativeConfigImpl constructor(
    override val adUnitIds: TreeMap<DoubleBox, String>,
    override val dynamicAdUnitId: String = "",
    override val isEnabled: Boolean,
    override val isDynamicEnabled: Boolean = false,
    override val auctionConfig: AdNetworkAuctionConfigImpl,
    val template: NativeBannerTemplate,
    val isSmart: Boolean,
    override val amazonAdmobConfig: AmazonAdmobConfig
) : AdPreset
