/*
 * Immutable protection settings. The IntRange bounds on zone and delayClickTimeout are lint checks
 * only.
 */
package ads.config

import androidx.annotation.IntRange

data class GoogleCcProtectConfig(
    val isEnabled: Boolean,
    val place: CcPlace?,
    @IntRange(from = 0, to = 50) val zone: Int,
    @IntRange(from = 0, to = 3500) val delayClickTimeout: Int,
    val isStopClickEnabled: Boolean
)
