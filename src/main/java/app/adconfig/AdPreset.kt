/*
 * Sealed contract for ad presets: auction settings, static ad unit IDs sorted by DoubleBox key,
 * and a dynamic unit switch.
 */
package app.adconfig

import amazon.AmazonAdmobConfig
import ads.config4.AuctionConfigHolder
import app.value.DoubleBox
import java.util.SortedMap

sealed interface AdPreset : AuctionConfigHolder {
    val isDynamicEnabled: Boolean
    val amazonAdmobConfig: AmazonAdmobConfig
    val dynamicAdUnitId: String
    val adUnitIds: SortedMap<DoubleBox, String>
}
