/*
 * Describes one ad unit by id and enabled flag; placement defaults to EMPTY.
 */
package ads.config4

import ads.config5.MultiPlacementConfig

interface AdUnitConfig {

    val adType: MultiPlacementConfig
        get() = MultiPlacementConfig.EMPTY

    val adUnitId: String

    val isEnabled: Boolean

}
