/*
 * Carries the timeout and floor settings for one rewarded show request, with value equality over
 * all four fields.
 */
package app.mediation.rewarded

import app.value.DoubleBox
import bidresult.CustomFloorData

class RewardedMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloorData,
    val floorTarget: DoubleBox
) {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is RewardedMediatorParams) {
            return false
        }
        // Compares the same four fields that hashCode uses, so equal params always hash equally.
        return timeoutEnabled == obj.timeoutEnabled &&
               timeoutMillis == obj.timeoutMillis &&
               customFloor == obj.customFloor &&
               floorTarget == obj.floorTarget
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, and Int overflow wraps
        // silently; for field hashes 1, 2, 3, 4 the result is ((1*31+2)*31+3)*31+4 = 31810.
        val combined = (timeoutEnabled.hashCode() * 31 + timeoutMillis.hashCode()) * 31
        val resultFloor = (combined + customFloor.hashCode()) * 31
        return floorTarget.hashCode() + resultFloor
    }

    override fun toString(): String {
        return "RewardedMediatorParams(timeoutEnabled=$timeoutEnabled, timeoutMillis=$timeoutMillis, customFloor=$customFloor, floorTarget=$floorTarget)"
    }
}
