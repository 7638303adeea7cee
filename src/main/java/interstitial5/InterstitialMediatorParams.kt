/*
 * Immutable per-load inputs for InterstitialShowable.load: timeout switch and length, floor data
 * and target, impression id, ad unit and attempt tracker.
 */
package interstitial5

import app.cyvonor.ControllerAttemptTracker
import app.impression.ImpressionId
import bidresult.CustomFloorData

data class InterstitialMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloorData,
    val impressionId: ImpressionId,
    val mediatorAdUnit: String,
    val controllerAttemptTracker: ControllerAttemptTracker,
    val floorTarget: Double
)
