/*
 * Bundles a reused ad with its reuse count, start time and the waterfall and floor data stored
 * beside it.
 */
package app.reuse

import app.auction.AdModel
import bidresult.CustomFloorData
import app.waterfall.WaterfallInfo

data class AdReuseResult<Ad : AdModel>(
    val ad: Ad,
    val count: Int,
    val startTimestamp: Long,
    val customDelta: Long?,
    val waterfallInfo: WaterfallInfo?,
    val customFloorData: CustomFloorData?
)
