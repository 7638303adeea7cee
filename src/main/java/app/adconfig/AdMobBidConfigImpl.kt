/*
 * Immutable AdMob bid preset that implements AdPreset. Unlike the native banner variant, it gives
 * no defaults, so the dynamic ad unit fields must always be passed.
 */
package app.adconfig

import ads.config4.AdNetworkAuctionConfigImpl
import amazon.AmazonAdmobConfig
import app.value.DoubleBox
import java.util.TreeMap

data class AdMobBidConfigImpl(
    override val isEnabled: Boolean,
    override val isDynamicEnabled: Boolean,
    override val adUnitIds: TreeMap<DoubleBox, String>,
    override val dynamicAdUnitId: String,
    override val auctionConfig: AdNetworkAuctionConfigImpl,
    override val amazonAdmobConfig: AmazonAdmobConfig
) : AdPreset
