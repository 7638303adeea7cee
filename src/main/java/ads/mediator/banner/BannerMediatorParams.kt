/*
 * Carries the settings for one banner load: timeout, custom floor, attempt tracker, banner info
 * and placement. Equality, hashing and string form are written by hand and cover all seven fields,
 * including floorTarget. Two params objects are therefore equal only when every field compares
 * equal.
 */
package ads.mediator.banner

import app.cyvonor.ControllerAttemptTracker
import app.banner.BannerInfoProvider
import app.banner3.BannerRequest
import bidresult.CustomFloorData
import app.value.DoubleBox

public class BannerMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloorData,
    val controllerAttemptTracker: ControllerAttemptTracker,
    override val bannerInfo: BannerInfoProvider,
    override val placement: String
) : BannerRequest {

    // Always zero
    val floorTarget: DoubleBox = DoubleBox(0.0)

    /**
     * Checks identity first, then type, then each field in declaration order, and returns false at
     * the first field that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerMediatorParams) return false

        if (timeoutEnabled != other.timeoutEnabled) return false
        if (timeoutMillis != other.timeoutMillis) return false
        if (customFloor != other.customFloor) return false
        if (controllerAttemptTracker != other.controllerAttemptTracker) return false
        if (floorTarget != other.floorTarget) return false
        if (bannerInfo != other.bannerInfo) return false
        if (placement != other.placement) return false

        return true
    }

    /**
     * Combines the field hashes with the usual multiply-by-31 scheme in the same order equals
     * uses. This keeps the two consistent: equal params always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = timeoutEnabled.hashCode()
        result = 31 * result + timeoutMillis.hashCode()
        result = 31 * result + customFloor.hashCode()
        result = 31 * result + controllerAttemptTracker.hashCode()
        result = 31 * result + floorTarget.hashCode()
        result = 31 * result + bannerInfo.hashCode()
        result = 31 * result + placement.hashCode()
        return result
    }

    /**
     * Lists every field, floorTarget included, by name and value.
     */
    override fun toString(): String {
        return "BannerMediatorParams(" +
                "timeoutEnabled=$timeoutEnabled, " +
                "timeoutMillis=$timeoutMillis, " +
                "customFloor=$customFloor, " +
                "controllerAttemptTracker=$controllerAttemptTracker, " +
                "floorTarget=$floorTarget, " +
                "bannerInfo=$bannerInfo, " +
                "placement=$placement" +
                ")"
    }
}
