/*
 * Snapshot of one waterfall for an impression: its ad type, optional mediator ad unit, network
 * attempts in list order and optional custom floor.
 */
package app.waterfall

import bidresult.CustomFloorData
import com.lorrafen.ads.AdType
import app.impression.ImpressionId

data class WaterfallInfo(
    val impressionId: ImpressionId,
    val adType: AdType,
    val mediatorAdUnit: String?,
    val networkAttempts: List<WaterfallNetworkAttempt>,
    val customFloor: CustomFloorData?,
)
